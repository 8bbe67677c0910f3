/*
 * Runnable that picks, from the lock activity's lock type, where to go once the lock step
 * completes. Setting a new lock goes to the question setup screen when no security question is
 * stored, and to the album screen otherwise. Type 4 goes to the password setup screen. Verify and
 * types 1, 3 and 5 only close the lock screen, and any other type leaves it open.
 */
package com.torrorex.photo.privacylib.activity;

import android.content.Intent;

import com.torrorex.photo.privacylib.PrivacyConfig;

/**
 * 根据不同锁类型，执行不同跳转
 */
class LockNavigationTask implements Runnable {

    final LockActivity activity;

    LockNavigationTask(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.lockType == LockActivity.TYPE_SET_NEW) {
            Intent intent;
            // A null or empty question counts as unset, and the question screen is opened with
            // type 2.
            if (activity.settings.question == null || "".equals(activity.settings.question)) {
                intent = new Intent(activity.context, SetQuestionActivity.class);
                intent.putExtra(PrivacyConfig.OPEN_QUESTION_TYPE, 2);
            } else {
                intent = new Intent(activity.context, PrivacyActivity.class);
                // The album action is passed on from the lock screen's intent, or 8 when that
                // extra is absent, and the privacy type is set to 0.
                intent.putExtra(PrivacyConfig.PRIVACY_ALBUM_ACTION, activity.getIntent().getIntExtra(PrivacyConfig.PRIVACY_ALBUM_ACTION, 8));
                intent.putExtra(PrivacyConfig.PRIVACY_TYPE_KEY, 0);
            }
            activity.startActivity(intent);
            activity.finish();
        } else if (activity.lockType == LockActivity.TYPE_VERIFY) {
            activity.finish();
        } else if (activity.lockType == 1) {
            activity.finish();
        } else if (activity.lockType == 3) {
            activity.finish();
        } else if (activity.lockType == 4) {
            Intent toSetPwdIntent = new Intent(activity.context, SetPwdActivity.class);
            activity.startActivity(toSetPwdIntent);
            activity.finish();
        } else if (activity.lockType == 5) {
            activity.finish();
        }
    }
}
