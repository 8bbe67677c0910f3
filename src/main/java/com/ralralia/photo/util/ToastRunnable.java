/*
 * Carries an activity and a message to the UI thread, where run shows them as a short toast
 * through ToastUtils; showOnUiThread posts it with runOnUiThread.
 */
package com.ralralia.photo.util;

import android.app.Activity;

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
