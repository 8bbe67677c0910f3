/*
 * Sets a bitmap as the system wallpaper off the calling thread through the WallpaperManager that
 * WallpaperHelper holds. It sends the Handler 111 before the call, 102 once the call returns, and
 * 103 if it throws an IOException.
 */
package com.torrorex.wallpaperclient.manager;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.IOException;

class WallpaperSetThread extends Thread {
    final WallpaperHelper helper;
    final Handler handler;
    final Bitmap bitmap;

    WallpaperSetThread(WallpaperHelper helper, Handler handler, Bitmap bitmap) {
        super();
        this.helper = helper;
        this.handler = handler;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        super.run();
        try {
            handler.sendEmptyMessage(111);
            WallpaperHelper.wallpaperManager.setBitmap(bitmap);
            handler.sendEmptyMessage(102);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(103);
        }
    }
}
