/*
 * When the delete dialog is cancelled, this stops the current task of the activity it reaches
 * through the owning delete request.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {

    final PrivacyDeleteRequest owner;

    DeleteCancelListener(PrivacyDeleteRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.cancelCurrentTask();
    }
}
