/*
 * Fires when the confirmation dialog has been created and then asks PrivacyActivity to begin its
 * work through startReductionTask.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.dialog.BaseDialog;

class PrivacyConfirmCallback implements BaseDialog.OnCreatedListener {
    final PrivacyActivity privacyActivity;

    PrivacyConfirmCallback(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void onCreated() {
        this.privacyActivity.startReductionTask();
    }
}
