package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Background worker for applyRgbAdjust with hue, saturation and
 * lightness. The result, null for an unusable source, is posted through the Activity context.
 */
final class ThreeParamSecondEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int hue;
    final int saturation;
    final int lightness;
    final SeniorCallback listener;

    ThreeParamSecondEffectThread(Bitmap src, int hue, int saturation, int lightness, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.hue = hue;
        this.saturation = saturation;
        this.lightness = lightness;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        Bitmap result = BitmapEffects.applyRgbAdjust(this.source, this.hue, this.saturation, this.lightness);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
