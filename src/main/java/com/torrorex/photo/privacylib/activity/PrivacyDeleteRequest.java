/*
 * Completion listener that, when notified, shows the activity's progress dialog. The dialog gets a
 * cancel listener that stops the task and a created listener that starts the folder delete.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.CompletionListener;

/**
 * 弹框询问是否删除
 */
class PrivacyDeleteRequest implements CompletionListener {

    final PrivacyActivity activity;

    PrivacyDeleteRequest(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.dialogManager.showProgress(new DeleteCancelListener(this), new DeleteConfirmListener(this), false);
    }
}
