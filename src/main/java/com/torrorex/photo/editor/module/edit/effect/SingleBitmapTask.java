/*
 * Builds BitmapEffects.generateCurveLut from the bitmap when run and posts it with the
 * BitmapCallback as a SimpleResultRunnable through runOnUiThread, so context must be an Activity.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.BitmapCallback;

final class SingleBitmapTask extends Thread {
    final Bitmap bitmap;
    final Context context;
    /**
     * Takes a BitmapCallback, not the SeniorCallback the other tasks use.
     */
    final BitmapCallback listener;

    SingleBitmapTask(Bitmap bitmap, Context context, BitmapCallback listener) {
        this.bitmap = bitmap;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.generateCurveLut(this.bitmap);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.SimpleResultRunnable(bitmap, this.listener));
    }
}
