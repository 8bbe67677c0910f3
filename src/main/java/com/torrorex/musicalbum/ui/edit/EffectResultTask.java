/*
 * Runs on the UI thread and forwards one effect result, with its effect id, to the loader's
 * listener. It does nothing if there is no listener.
 */
package com.torrorex.musicalbum.ui.edit;

import android.graphics.Bitmap;

class EffectResultTask implements Runnable {
    final ApplyEffectTask owner;
    final Bitmap result;

    EffectResultTask(ApplyEffectTask task, Bitmap bitmap) {
        owner = task;
        result = bitmap;
    }

    @Override
    public void run() {
        if (owner.owner.listener != null)
            owner.owner.listener.onEffectApplied(result, owner.effectId);
    }
}
