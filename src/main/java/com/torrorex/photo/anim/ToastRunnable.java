/*
 * Runnable that shows its stored message through ToastUtil.show; ToastUtil.showOnUiThread hands it
 * to Activity.runOnUiThread.
 */
package com.torrorex.photo.anim;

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
        ToastUtil.show(activity, message);
    }
    
}
