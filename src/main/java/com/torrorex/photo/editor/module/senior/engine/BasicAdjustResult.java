/*
 * Carries a basic-adjusted bitmap from a BasicAdjustThread to the proxy's callback when posted to
 * the UI thread.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.graphics.Bitmap;

class BasicAdjustResult implements Runnable {
    final Bitmap result;
    final BasicAdjustThread task;

    BasicAdjustResult(BasicAdjustThread aTask, Bitmap aBitmap) {
        task = aTask;
        result = aBitmap;
    }

    @Override
    public void run() {
        task.owner.callback.onResult(result);
    }
}
