package com.torrorex.wallpaperclient.ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.torrorex.wallpaperclient.listener.TaskListener;

/**
 * Share item: reports through onShare, then dismisses. With a null listener the popup stays open.
 */
final class ShareClickListener implements View.OnClickListener {
	final TaskListener listener;
	final PopupWindow popup;
	ShareClickListener(TaskListener taskListener, PopupWindow popupWindow) {
		listener = taskListener;
		popup = popupWindow;
	}
	@Override
	public void onClick(View view) {
		if(listener != null){
			listener.onShare();
			if(popup != null){
				popup.dismiss();
			}
		}
	}
	
}
