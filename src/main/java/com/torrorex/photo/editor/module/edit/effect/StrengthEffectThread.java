package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyFloatEffect in the background, with level choosing the routine. The context must be an
 * Activity, since the result goes through runOnUiThread.
 */
final class StrengthEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int level;
    final float strength;
    final SeniorCallback listener;

    StrengthEffectThread(Bitmap src, int lvl, float str, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.level = lvl;
        this.strength = str;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        Bitmap result = BitmapEffects.applyFloatEffect(this.source, this.level, this.strength);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
