package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.util.AdUtil;

class CaptionDismissListener implements DialogInterface.OnDismissListener {
	final MovieActivity ma;

	CaptionDismissListener(MovieActivity ma) {

		this.ma = ma;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		this.ma.caption = this.ma.captionDialog.text;
		// The caption is copied even when null or empty, but then the label and the modified flag
		// stay unchanged.
		if (this.ma.caption != null && !"".equals(this.ma.caption)) {
			this.ma.captionView.setText(this.ma.caption);

			this.ma.modified = true;
		}

		AdUtil.showAd(this.ma.rootView);
	}
}
