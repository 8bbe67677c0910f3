package com.torrorex.wallpaperclient.util;

import android.app.Activity;

/**
 * Posted by showShortToastOnUiThread to show the message on the activity's UI thread.
 */
final class ShowToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ShowToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(activity, message);
    }
}
