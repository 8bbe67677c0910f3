package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applySequentialEffect with tone and saturation off the UI thread, then posts the result and
 * listener to the UI thread. context must be an Activity or the cast throws.
 */
final class SizedBitmapTask extends Thread {
    final Bitmap bitmap;
    final int tone;
    final int saturation;
    final Context context;
    final SeniorCallback listener;

    SizedBitmapTask(Bitmap bitmap, int tone, int saturation, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.tone = tone;
        this.saturation = saturation;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapEffects.applySequentialEffect(this.bitmap, this.tone, this.saturation);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
