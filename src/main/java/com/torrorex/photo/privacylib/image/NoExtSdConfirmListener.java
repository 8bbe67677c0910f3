package com.torrorex.photo.privacylib.image;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system's folder picker, so that the user grants write access to the SD card; the
 * activity keeps the granted tree in its result for request 42.
 */
final class NoExtSdConfirmListener implements DialogInterface.OnClickListener {

    final Activity activity;

    NoExtSdConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 42);
    }
}
