package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ProcessDialog.ProcessCallback;

class DeleteAllConfirmCallback implements ProcessCallback {

    final DeleteAllAction owner;

    DeleteAllConfirmCallback(DeleteAllAction owner){
        this.owner = owner;
    }

    @Override
    public void onCreated() {
        // selectedCount is read when the dialog is created, and group id -1 stands for every group.
        owner.activity.startDelete(owner.activity.selectedCount, -1);
    }
}
