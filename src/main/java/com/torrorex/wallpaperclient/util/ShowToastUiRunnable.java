package com.torrorex.wallpaperclient.util;

import android.content.Context;

/**
 * Posted by showLongToastOnUiThread to show the message on the activity's UI thread, and by
 * WallpaperSetter to show it on the main thread.
 */
final class ShowToastUiRunnable implements Runnable {
    final Context context;
    final String message;

    ShowToastUiRunnable(Context context, String msg) {
        this.context = context;
        this.message = msg;
    }

    @Override
    public void run() {
        ToastUtils.showLongToast(context, message);
    }
}
