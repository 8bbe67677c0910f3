/*
 * Runs applyFilterPreset on its own thread and posts the result to the listener on the UI thread;
 * the context is cast to Activity for runOnUiThread, so any other context fails.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

final class LevelEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int type;
    final int param;
    final SeniorCallback listener;

    /**
     * Keeps a reference to the caller's bitmap, so the bitmap must stay unrecycled until run has
     * read it.
     */
    LevelEffectThread(Bitmap src, int type, int param, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.type = type;
        this.param = param;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        // The result is the source itself if the source was unusable or param was negative.
        Bitmap result = BitmapEffects.applyFilterPreset(this.source, this.type, this.param);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
