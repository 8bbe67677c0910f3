/*
 * Behaves the same as PrivacyCancelListener: a cancelled dialog calls
 * PrivacyActivity.cancelCurrentTask, so a second dialog can carry its own listener instance.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;

class PrivacyCancelListener2 implements DialogInterface.OnCancelListener {
    final PrivacyActivity privacyActivity;

    PrivacyCancelListener2(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.privacyActivity.cancelCurrentTask();
    }
}
