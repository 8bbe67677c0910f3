package com.torrorex.wallpaperclient.ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.torrorex.wallpaperclient.listener.TaskListener;

/**
 * Set-as item: reports through onSetAs, then dismisses. With a null listener the popup stays
 * open.
 */
final class SetAsClickListener implements View.OnClickListener {
	final TaskListener listener;
	final PopupWindow popup;
	SetAsClickListener(TaskListener taskListener, PopupWindow popupWindow) {
		listener = taskListener;
		popup = popupWindow;
	}
	@Override
	public void onClick(View view) {
		if(listener != null){
			listener.onSetAs();
			if(popup != null){
				popup.dismiss();
			}
		}
	}
}
