package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class SkinDismissListener implements DialogInterface.OnDismissListener {
	final SkinActivity sa;

	SkinDismissListener(SkinActivity sa) {

		this.sa = sa;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Result 3 saves and 4 finishes; any other result keeps the activity open.
		if (this.sa.exitDialog.result == 3) {
			this.sa.saveResult();
		} else if (this.sa.exitDialog.result == 4) {
			this.sa.finish();
		}
	}
}
