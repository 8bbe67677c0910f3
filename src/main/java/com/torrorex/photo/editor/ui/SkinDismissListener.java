package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class SkinDismissListener implements DialogInterface.OnDismissListener {
	final SkinActivity activity;

	SkinDismissListener(SkinActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Result 3 saves and 4 finishes; any other result keeps the activity open.
		if (this.activity.exitDialog.result == 3) {
			this.activity.saveResult();
		} else if (this.activity.exitDialog.result == 4) {
			this.activity.finish();
		}
	}
}
