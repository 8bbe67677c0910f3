/*
 * Runnable that, when run, shows its stored message as a short toast using the activity it was
 * created with.
 */
package com.torrorex.photo.irregularcroplib.c;

import android.app.Activity;
import android.content.Context;

final class ShowToastTask implements Runnable {
    final Activity activity;
    final String message;

    ShowToastTask(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showShort((Context) activity, message);
    }
}
