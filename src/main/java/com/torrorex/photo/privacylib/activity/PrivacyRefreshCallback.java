/*
 * Completion listener that starts the privacy activity's delete task as soon as the earlier
 * operation reports it has finished.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.CompletionListener;

class PrivacyRefreshCallback implements CompletionListener {

    final PrivacyActivity activity;

    PrivacyRefreshCallback(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.startDeleteTask();
    }
}
