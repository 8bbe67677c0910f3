package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyLevels in the background, passing level and the three params as its four values in
 * order. The context must be an Activity for runOnUiThread.
 */
final class FourParamEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int level;
    final int param1;
    final int param2;
    final int param3;
    final SeniorCallback listener;

    FourParamEffectThread(Bitmap src, int lvl, int p1, int p2, int p3, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.level = lvl;
        this.param1 = p1;
        this.param2 = p2;
        this.param3 = p3;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        Bitmap result = BitmapEffects.applyLevels(this.source, this.level, this.param1, this.param2, this.param3);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
