/*
 * Dialog cancel listener that stops the privacy activity's current task through cancelCurrentTask.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.DialogInterface;

/**
 * 对话框取消时取消当前任务
 */
class PrivacyCancelListener3 implements DialogInterface.OnCancelListener {

    final PrivacyActivity activity;

    PrivacyCancelListener3(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.cancelCurrentTask();
    }
}
