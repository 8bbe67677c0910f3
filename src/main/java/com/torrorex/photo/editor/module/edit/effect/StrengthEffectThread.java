package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyFloatEffect in the background, with type choosing the routine. The context must be an
 * Activity, since the result goes through runOnUiThread.
 */
final class StrengthEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int type;
    final float strength;
    final SeniorCallback listener;

    StrengthEffectThread(Bitmap src, int type, float str, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.type = type;
        this.strength = str;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        Bitmap result = BitmapEffects.applyFloatEffect(this.source, this.type, this.strength);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
