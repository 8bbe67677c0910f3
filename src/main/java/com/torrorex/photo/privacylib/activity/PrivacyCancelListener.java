/*
 * Cancel listener for a PrivacyActivity dialog; cancelling the dialog routes straight to
 * cancelCurrentTask, which acts on the task held in the activity's currentTask field.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;

class PrivacyCancelListener implements DialogInterface.OnCancelListener {
    final PrivacyActivity privacyActivity;

    PrivacyCancelListener(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.privacyActivity.cancelCurrentTask();
    }
}
