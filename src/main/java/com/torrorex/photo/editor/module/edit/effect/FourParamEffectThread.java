package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyKaleidoscope in the background, passing angle, segment, x and y as its four values in
 * order. The context must be an Activity for runOnUiThread.
 */
final class FourParamEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int angle;
    final int segment;
    final int x;
    final int y;
    final SeniorCallback listener;

    FourParamEffectThread(Bitmap src, int angle, int segment, int x, int y, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.angle = angle;
        this.segment = segment;
        this.x = x;
        this.y = y;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        Bitmap result = BitmapEffects.applyKaleidoscope(this.source, this.angle, this.segment, this.x, this.y);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
