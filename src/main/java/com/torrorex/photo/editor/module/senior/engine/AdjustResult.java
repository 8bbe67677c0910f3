/*
 * Carries a level-adjusted bitmap from an AdjustThread to the proxy's callback when posted to the
 * UI thread.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.graphics.Bitmap;

class AdjustResult implements Runnable {
    final Bitmap result;
    final AdjustThread task;

    AdjustResult(AdjustThread aTask, Bitmap aBitmap) {
        task = aTask;
        result = aBitmap;
    }

    @Override
    public void run() {
        task.owner.callback.onResult(result);
    }
}
