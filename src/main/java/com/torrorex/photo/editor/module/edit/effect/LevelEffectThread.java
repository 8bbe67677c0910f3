package com.torrorex.photo.editor.module.edit.effect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;

/**
 * Runs applyFilterPreset off the UI thread and posts the result back. The context must be an
 * Activity, or the cast throws ClassCastException.
 */
final class LevelEffectThread extends Thread {
    final Context context;
    final Bitmap source;
    final int level;
    final int secondLevel;
    final SeniorCallback listener;

    LevelEffectThread(Bitmap src, int lvl, int second, Context ctx, SeniorCallback cb) {
        this.source = src;
        this.level = lvl;
        this.secondLevel = second;
        this.context = ctx;
        this.listener = cb;
    }

    @Override
    public void run() {
        // The result is the source itself if the source was unusable or secondLevel was negative.
        Bitmap result = BitmapEffects.applyFilterPreset(this.source, this.level, this.secondLevel);
        ((Activity) this.context).runOnUiThread(new BitmapEffects.ResultRunnable(result, this.listener));
    }
}
