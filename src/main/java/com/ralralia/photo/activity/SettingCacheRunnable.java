/*
 * Fetches update info via UpdateChecker and delivers the result to the settings activity's handler
 * as MSG_UPDATE_CHECK_COMPLETE.
 */
package com.ralralia.photo.activity;

import android.os.Message;

import com.ralralia.photo.util.UpdateChecker;

class SettingCacheRunnable implements Runnable {
    final SettingActivity activity;

    SettingCacheRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Whatever fetchUpdateInfo returns, not a version name, travels in obj of message 5.
        String response = UpdateChecker.fetchUpdateInfo(activity.mContext);
        Message msg = new Message();
        msg.obj = response;
        msg.what = SettingActivity.MSG_UPDATE_CHECK_COMPLETE;
        // The handler receives the message on its own thread, whatever thread this runs on.
        activity.mHandler.sendMessage(msg);
    }
}
