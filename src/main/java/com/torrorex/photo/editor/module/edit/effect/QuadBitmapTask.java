package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyModeEffect with value, radius and mode off the UI thread, then posts the result and
 * listener to the UI thread. context must be an Activity or the cast throws.
 */
final class QuadBitmapTask extends Thread {
    final Bitmap bitmap;
    final int value;
    final int radius;
    final int mode;
    final Context context;
    final SeniorCallback listener;

    QuadBitmapTask(Bitmap bitmap, int value, int radius, int mode, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.value = value;
        this.radius = radius;
        this.mode = mode;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.applyModeEffect(this.bitmap, this.value, this.radius, this.mode);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
