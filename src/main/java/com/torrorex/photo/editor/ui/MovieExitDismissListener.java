package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;

class MovieExitDismissListener implements DialogInterface.OnDismissListener {
	final MovieActivity ma;

	MovieExitDismissListener(MovieActivity ma) {

		this.ma = ma;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		// Result 3 saves and 4 finishes; any other result keeps the activity open.
		if (this.ma.unsavedDialog.result == 3) {
			this.ma.saveResult();
		} else if (this.ma.unsavedDialog.result == 4) {
			this.ma.finish();
		}
	}
}
