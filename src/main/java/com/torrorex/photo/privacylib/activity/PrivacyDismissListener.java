/*
 * Dismissing the dialog sets PrivacyActivity.flagFromStorage; once that flag is set,
 * PrivacyScanTask moves the files but skips PrivacyFiles.markUpgraded.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;

class PrivacyDismissListener implements DialogInterface.OnDismissListener {
    final PrivacyActivity privacyActivity;

    PrivacyDismissListener(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.privacyActivity.flagFromStorage = true;
    }
}
