/*
 * Path callback that starts the copy flow: the chosen directory is the target that
 * showCopyProgress receives.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.PathCallback;

class PrivacyDirCallback implements PathCallback {

    final PrivacyActivity activity;

    PrivacyDirCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathChosen(String path) {
        // The chosen path goes to showCopyProgress unchanged.
        activity.showCopyProgress(path);
    }
}
