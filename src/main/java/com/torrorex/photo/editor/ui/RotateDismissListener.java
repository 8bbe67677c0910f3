package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.dialog.ExitDialog;

class RotateDismissListener implements DialogInterface.OnDismissListener {
	final RotateActivity activity;

	RotateDismissListener(RotateActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Any other result leaves the activity open without saving.
		if (this.activity.unsavedDialog.result == ExitDialog.SAVE) {
			this.activity.saveResult();
		} else if (this.activity.unsavedDialog.result == ExitDialog.DISCARD) {
			this.activity.finish();
		}
	}
}
