/*
 * Cancelling the delete-all progress dialog reaches the activity through the owning
 * DeleteAllAction and stops its running task.
 */
package com.torrorex.photo.cleaner.activity;

import android.content.DialogInterface;

class DeleteAllCancelListener implements DialogInterface.OnCancelListener {

    final DeleteAllAction owner;

    DeleteAllCancelListener(DeleteAllAction owner){
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.activity.stopActor();
    }
}
