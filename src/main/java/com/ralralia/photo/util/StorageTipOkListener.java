package com.ralralia.photo.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the system's folder picker, so that the user grants write access to the SD card; the
 * activity receives the granted tree as the result of request 42.
 */
final class StorageTipOkListener implements DialogInterface.OnClickListener {
    final Activity activity;

    StorageTipOkListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 42);
    }
}
