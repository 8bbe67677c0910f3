package com.ralralia.photo.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ralralia.myphoto.R;

/**
 * Tells the user that every photo has been organized.
 */
public class DoneDialog extends AlertDialog {
	public DoneDialog(Context context) {
		super(context);
		setMessage(context.getString(R.string.txt_organize_done));
		setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (OnClickListener) null);
	}
}
