package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.dialog.ConfirmDialog;

/**
 * Starts the reduction task once the confirm dialog reports that it was created.
 */
class PrivacyConfirmCallback implements ConfirmDialog.OnCreatedListener {
    final PrivacyActivity privacyActivity;

    PrivacyConfirmCallback(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void onCreated() {
        this.privacyActivity.startReductionTask();
    }
}
