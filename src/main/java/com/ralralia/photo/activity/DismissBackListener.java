/*
 * Runs PhotoMoveActivity's back handling whenever the dialog this listener is attached to is
 * dismissed, whatever dismissed it.
 */
package com.ralralia.photo.activity;

import android.content.DialogInterface;

class DismissBackListener implements DialogInterface.OnDismissListener {

    final PhotoMoveActivity activity;

    DismissBackListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onBackPressed();
    }

}
