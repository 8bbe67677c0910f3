package com.torrorex.wallpaperclient.util;

import android.content.Context;

/**
 * Posted by showShortToastOnUiThread to show the message on the activity's UI thread, and by
 * WallpaperSetter to show it on the main thread.
 */
final class ShowToastRunnable implements Runnable {
    final Context context;
    final String message;

    ShowToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.showShortToast(context, message);
    }
}
