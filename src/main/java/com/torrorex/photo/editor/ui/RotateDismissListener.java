package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class RotateDismissListener implements DialogInterface.OnDismissListener {
	final RotateActivity ra;

	RotateDismissListener(RotateActivity ra) {

		this.ra = ra;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		if (this.ra.unsavedDialog.result == 3) {
			this.ra.saveResult();
		} else if (this.ra.unsavedDialog.result == 4) {
			this.ra.finish();
		}
	}
}
