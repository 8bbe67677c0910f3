package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.dialog.ExitDialog;

class SkinDismissListener implements DialogInterface.OnDismissListener {
	final SkinActivity activity;

	SkinDismissListener(SkinActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Any other result keeps the activity open.
		if (this.activity.exitDialog.result == ExitDialog.SAVE) {
			this.activity.saveResult();
		} else if (this.activity.exitDialog.result == ExitDialog.DISCARD) {
			this.activity.finish();
		}
	}
}
