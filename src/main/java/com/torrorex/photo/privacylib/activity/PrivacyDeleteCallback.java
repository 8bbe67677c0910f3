package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.PathCallback;

class PrivacyDeleteCallback implements PathCallback {

    final PrivacyActivity activity;

    PrivacyDeleteCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathChosen(String path) {
        // The chosen path goes to showMoveProgress. This callback deletes nothing itself.
        activity.showMoveProgress(path);
    }
}
