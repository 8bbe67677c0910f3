/*
 * Computes one soft-glow result off the calling thread, then hands it to the SeniorCallback
 * through a ResultRunnable posted with runOnUiThread.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Background worker for applySoftGlow with radius, threshold and
 * intensity. The context must be an Activity to post the result.
 */
final class ThreeParamEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int radius;
    final int threshold;
    final int intensity;
    final SeniorCallback listener;

    ThreeParamEffectThread(Bitmap src, int radius, int threshold, int intensity, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.radius = radius;
        this.threshold = threshold;
        this.intensity = intensity;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        // A null or recycled source yields null here, so the listener receives null instead of
        // this thread failing.
        Bitmap result = BitmapEffects.applySoftGlow(this.source, this.radius, this.threshold, this.intensity);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
