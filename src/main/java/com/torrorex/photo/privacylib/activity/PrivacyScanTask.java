/*
 * Worker job that moves everything into the private area, records the upgrade unless
 * flagFromStorage is set, and then signals the activity with message 37.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

class PrivacyScanTask implements Runnable {
    final PrivacyActivity privacyActivity;

    PrivacyScanTask(PrivacyActivity activity) {
        this.privacyActivity = activity;
    }

    @Override
    public void run() {
        // A retrieve screen closed before its scan ended leaves the flag set.
        PrivacyFiles.cancelled = false;
        PrivacyFiles.moveAllToPrivacy(this.privacyActivity.context);
        // PrivacyDismissListener sets this flag; when it is set, the move still happens but the
        // upgrade is not recorded.
        if (!this.privacyActivity.flagFromStorage) {
            PrivacyFiles.markUpgraded();
        }
        this.privacyActivity.handler.sendEmptyMessage(37);
    }
}
