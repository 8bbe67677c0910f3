package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class RotateDismissListener implements DialogInterface.OnDismissListener {
	final RotateActivity activity;

	RotateDismissListener(RotateActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		if (this.activity.unsavedDialog.result == 3) {
			this.activity.saveResult();
		} else if (this.activity.unsavedDialog.result == 4) {
			this.activity.finish();
		}
	}
}
