/*
 * Applies BitmapEffects.applyBrightnessContrast with the brightness and contrast values when run,
 * then hands the result and listener to a ResultRunnable posted with runOnUiThread.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

final class PairBitmapTask extends Thread {
    final Bitmap bitmap;
    final int brightness;
    final int contrast;
    final Context context;
    final SeniorCallback listener;

    PairBitmapTask(Bitmap bitmap, int brightness, int contrast, Context context, SeniorCallback listener) {
        this.bitmap = bitmap;
        this.brightness = brightness;
        this.contrast = contrast;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The cast needs context to be an Activity; any other Context throws ClassCastException on
        // the working thread.
        Bitmap bitmap = BitmapEffects.applyBrightnessContrast(this.bitmap, this.brightness, this.contrast);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(bitmap, this.listener));
    }
}
