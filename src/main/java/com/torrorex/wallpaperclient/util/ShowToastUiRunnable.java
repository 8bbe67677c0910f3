package com.torrorex.wallpaperclient.util;

import android.app.Activity;

/**
 * Posted by showLongToastOnUiThread to show the message on the activity's UI thread.
 */
final class ShowToastUiRunnable implements Runnable {
    final Activity activity;
    final String message;

    ShowToastUiRunnable(Activity activity, String msg) {
        this.activity = activity;
        this.message = msg;
    }

    @Override
    public void run() {
        ToastUtils.showLongToast(activity, message);
    }
}
