package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.dialog.ConfirmDialog;

/**
 * Shows the bin dialog once the confirm dialog is created.
 */
class RecycleConfirmCallback implements ConfirmDialog.OnCreatedListener {
    final RecycleActivity recycleActivity;

    RecycleConfirmCallback(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void onCreated() {
        this.recycleActivity.showBinDialog();
    }
}
