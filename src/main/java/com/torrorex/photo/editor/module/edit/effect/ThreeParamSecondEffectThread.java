package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Background worker for applyRgbAdjust: level is the hue, param1 the saturation, param2 the
 * lightness. The result, null for an unusable source, is posted through the Activity context.
 */
final class ThreeParamSecondEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int level;
    final int param1;
    final int param2;
    final SeniorCallback listener;

    ThreeParamSecondEffectThread(Bitmap src, int lvl, int p1, int p2, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.level = lvl;
        this.param1 = p1;
        this.param2 = p2;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        Bitmap result = BitmapEffects.applyRgbAdjust(this.source, this.level, this.param1, this.param2);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
