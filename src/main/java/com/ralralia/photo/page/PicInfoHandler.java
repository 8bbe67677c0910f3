/*
 * Handles the dialog's messages on the handler's thread: MESSAGE_LOCATION shows the map panel with
 * the resolved address. Other message codes are ignored.
 */
package com.ralralia.photo.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PicInfoHandler extends Handler 
{
	final PicInfoDialog dialog;
	
	PicInfoHandler( PicInfoDialog dialog ) 
	{
		this.dialog = dialog;
	}
	
	public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case PicInfoDialog.MESSAGE_LOCATION:
                // A null address leaves the panel and the place text unchanged.
                if (dialog.address != null) {
                	dialog.mapLayout.setVisibility(View.VISIBLE);
                	dialog.placeTextView.setText(dialog.address);
                }
                break;
        }

    }
}
