/*
 * Background thread that turns the dialog's coordinates into an address and then tells the
 * dialog's handler, so the slow lookup stays off the dialog's own thread.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.util.NetworkUtil;
import com.ralralia.photo.utils.MatrixUtils;

class InfoLookupThread extends Thread 
{
	final PicInfoDialog dialog;
	
	InfoLookupThread( PicInfoDialog dialog )
	{
		this.dialog = dialog;
	}
	
    public void run() {
        super.run();
        // Both checks must pass; with no network or an invalid location no message is sent and the
        // place text is never filled.
        if (NetworkUtil.getNetworkType(dialog.context) != NetworkUtil.TYPE_NONE
                && MatrixUtils.isValidLocation(dialog.latlng[0], dialog.latlng[1])) {
        	// Writes the shared address field before posting, so PicInfoHandler reads the result
        	// when it handles MESSAGE_LOCATION.
        	dialog.address = dialog.addressResolver.resolveAddress(dialog.latlng[0], dialog.latlng[1], null);
        	dialog.handler.sendEmptyMessage(PicInfoDialog.MESSAGE_LOCATION);
        }
    }
}
