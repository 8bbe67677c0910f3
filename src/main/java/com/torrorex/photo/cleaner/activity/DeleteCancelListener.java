/*
 * Cancelling the progress dialog for a group delete reaches the activity through its
 * DeleteConfirmAction and stops the running task.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnCancelListener {

    final DeleteConfirmAction owner;

    DeleteCancelListener(DeleteConfirmAction owner){
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.stopActor();
    }
}
