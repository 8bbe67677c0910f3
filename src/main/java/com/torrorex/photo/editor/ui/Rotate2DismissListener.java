package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class Rotate2DismissListener implements DialogInterface.OnDismissListener {
	final Rotate2Activity ra;

	Rotate2DismissListener(Rotate2Activity ra) {

		this.ra = ra;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Result 3 saves and 4 finishes; any other result keeps the activity open.
		if (this.ra.unsavedDialog.result == 3) {
			this.ra.saveResult();
		} else if (this.ra.unsavedDialog.result == 4) {
			this.ra.finish();
		}
	}
}
