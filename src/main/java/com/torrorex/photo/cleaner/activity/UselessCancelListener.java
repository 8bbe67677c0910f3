/*
 * Cancelling the progress dialog of the useless-photo screen stops the activity's running task
 * through stopActor.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.DialogInterface;

class UselessCancelListener implements DialogInterface.OnCancelListener {
    final CleanerUselessDetailActivity activity;

    UselessCancelListener(CleanerUselessDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.stopActor();
    }
}
