/*
 * Applies one filter preset to a bitmap on a worker thread and hands the result back to the UI
 * thread. EditImageLoader.applyEffect queues it on its executor, and run() posts an
 * EffectResultTask that calls the owner's listener.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.editor.module.edit.effect.BitmapEffects;

class ApplyEffectTask implements Runnable {
    /**
     * The owner's listener receives the result, read only when the result is delivered.
     */
    final EditImageLoader owner;
    final Bitmap source;
    final int effectId;
    /**
     * Must be an Activity, because run() casts it to post back to the UI thread.
     */
    final Context context;

    ApplyEffectTask(EditImageLoader edit, Bitmap bitmap, int index, Context ctx) {
        owner = edit;
        source = bitmap;
        effectId = index;
        context = ctx;
    }

    @Override
    public void run() {
        // Runs on the executor thread. A null result is still posted to the listener.
        Bitmap result = BitmapEffects.applyFilterPreset(source, 308,
                effectId);
        // A null result reports null, like a null source in applyEffect.
        Activity activity = (Activity) context;
        EffectResultTask task = new EffectResultTask(this, result);
        activity.runOnUiThread(task);
    }
}
