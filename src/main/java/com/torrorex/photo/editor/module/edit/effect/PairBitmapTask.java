package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyBrightnessContrast with the two ints off the UI thread, then posts the result and
 * listener to the UI thread. context must be an Activity or the cast throws.
 */
final class PairBitmapTask extends Thread {
    final Bitmap bitmap;
    final int left;
    final int top;
    final Context context;
    final SeniorCallback listener;

    PairBitmapTask(Bitmap bitmap, int left, int top, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.left = left;
        this.top = top;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.applyBrightnessContrast(this.bitmap, this.left, this.top);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
