package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyColorMatrix with level and size off the UI thread, then posts the result and listener
 * to the UI thread. context must be an Activity or the cast throws.
 */
final class ScaledBitmapTask extends Thread {
    final Bitmap bitmap;
    final int level;
    final int size;
    final Context context;
    final SeniorCallback listener;

    ScaledBitmapTask(Bitmap bitmap, int level, int size, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.level = level;
        this.size = size;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.applyColorMatrix(this.bitmap, this.level, this.size);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
