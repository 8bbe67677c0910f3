/*
 * On dialog dismissal, stops the activity's actor first and then resets its cover loader.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.DialogInterface;

class BigPhotoDismissListener implements DialogInterface.OnDismissListener {
    final CleanerBigPhotoActivity activity;

    BigPhotoDismissListener(CleanerBigPhotoActivity act) {
        activity = act;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.stopActor();
        activity.coverLoader.reset();
    }
}
