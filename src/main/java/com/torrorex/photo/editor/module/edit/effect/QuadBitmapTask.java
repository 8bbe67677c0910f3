package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyModeEffect with left, top and size off the UI thread, then posts the result and
 * listener to the UI thread. context must be an Activity or the cast throws.
 */
final class QuadBitmapTask extends Thread {
    final Bitmap bitmap;
    final int left;
    final int top;
    final int size;
    final Context context;
    final SeniorCallback listener;

    QuadBitmapTask(Bitmap bitmap, int left, int top, int size, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.size = size;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.applyModeEffect(this.bitmap, this.left, this.top, this.size);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
