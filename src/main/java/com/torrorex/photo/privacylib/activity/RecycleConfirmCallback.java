package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.dialog.BaseDialog;

/**
 * Starts the restore task once the confirm dialog is created.
 */
class RecycleConfirmCallback implements BaseDialog.OnCreatedListener {
    final RecycleActivity recycleActivity;

    RecycleConfirmCallback(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void onCreated() {
        this.recycleActivity.startRestoreTask();
    }
}
