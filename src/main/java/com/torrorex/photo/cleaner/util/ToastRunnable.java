package com.torrorex.photo.cleaner.util;

import android.app.Activity;

/**
 * Posted by showOnActivity; shows the message once it runs on the UI thread.
 */
final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showShort(activity, message);
    }
}
