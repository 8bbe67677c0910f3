/*
 * Builds an alert dialog from an UpdateInfo. The title carries the version, the message carries
 * the intro text, one button opens the info's URL in whatever app handles it, and one button just
 * closes.
 */
package com.ralralia.photo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralralia.myphoto.R;
import com.ralralia.photo.model.UpdateInfo;

/**
 * Offers a newer version: its number and notes, and a button that opens its download.
 */
public class UpdateDialog extends AlertDialog {
	public UpdateDialog(final Context context, final UpdateInfo info, boolean cancelable) {
		super(context);
		// When not cancelable, back and outside touches don't close the dialog, so only the
		// buttons do.
		setCancelable(cancelable);
		setTitle(context.getString(R.string.txt_new_version, info.getVersion()));
		setMessage(info.getIntro());
		setButton(BUTTON_POSITIVE, context.getString(R.string.btn_update), new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// ACTION_VIEW on the parsed URL lets the system choose the app that opens the
				// link.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
				// The flag is needed because the context may not be an Activity, and starting an
				// activity from a non-Activity context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		// A null listener still closes the dialog when tapped, since alert dialog buttons dismiss
		// by default.
		setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (OnClickListener) null);
	}
}
