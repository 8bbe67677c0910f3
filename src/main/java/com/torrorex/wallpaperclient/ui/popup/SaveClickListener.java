package com.torrorex.wallpaperclient.ui.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.torrorex.wallpaperclient.listener.TaskListener;

/**
 * Save item: calls onDownload, then dismisses. With a null listener nothing happens and the popup
 * stays open.
 */
final class SaveClickListener implements View.OnClickListener {
	final TaskListener listener;
	final PopupWindow popup;
	SaveClickListener(TaskListener taskListener, PopupWindow popupWindow) {
		listener = taskListener;
		popup = popupWindow;
	}
	@Override
	public void onClick(View view) {
		if(listener != null){
			listener.onDownload();
			if(popup != null){
				popup.dismiss();
			}
		}
	}
}
