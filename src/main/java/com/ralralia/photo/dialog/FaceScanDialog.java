package com.ralralia.photo.dialog;

import android.content.Context;

/**
 * The loading dialog shown while faces are detected and scored.
 */
public class FaceScanDialog extends ProgressDialog {
	public FaceScanDialog(Context context) {
		super(context, null, false);
	}
}
