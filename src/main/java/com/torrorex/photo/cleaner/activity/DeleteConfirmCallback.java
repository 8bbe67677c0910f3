package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ProcessDialog.ProcessCallback;

class DeleteConfirmCallback implements ProcessCallback {
    final DeleteConfirmAction owner;

    DeleteConfirmCallback(DeleteConfirmAction owner){
        this.owner = owner;
    }

    @Override
    public void onCreated() {
        // Runs after the progress dialog is created, with the count and group id stored on the action.
        owner.activity.startDelete(owner.count, owner.groupId);
    }
}
