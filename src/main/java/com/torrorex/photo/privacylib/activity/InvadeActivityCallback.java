/*
 * Receives a completion callback and responds by calling InvadeActivity.startTask, so the
 * activity's task starts only after the listener reports it has finished.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.CompletionListener;

class InvadeActivityCallback implements CompletionListener {
    final InvadeActivity invadeActivity;

    InvadeActivityCallback(InvadeActivity activity) {
        this.invadeActivity = activity;
    }

    @Override
    public void onFinished() {
        this.invadeActivity.startTask();
    }
}
