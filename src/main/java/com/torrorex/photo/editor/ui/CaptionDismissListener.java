/*
 * Copies the caption dialog's text into the activity when the dialog closes. If the text is
 * non-empty, it shows the text and marks the edit as modified. It then shows an ad over the root
 * view.
 */
package com.torrorex.photo.editor.ui;

import android.content.DialogInterface;
import com.torrorex.photo.editor.util.AdUtil;

class CaptionDismissListener implements DialogInterface.OnDismissListener {
	final MovieActivity activity;

	CaptionDismissListener(MovieActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {

		this.activity.caption = this.activity.captionDialog.text;
		// caption is overwritten before this check, so a null or empty text still replaces caption
		// but leaves the caption view and modified unchanged.
		if (this.activity.caption != null && !"".equals(this.activity.caption)) {
			this.activity.captionView.setText(this.activity.caption);

			this.activity.modified = true;
		}

		AdUtil.showAd(this.activity.rootView);
	}
}
