/*
 * Carries a guided-filter result from a ModeProcessThread to the proxy's callback when posted to
 * the UI thread.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.graphics.Bitmap;

class ModeProcessResult implements Runnable {
    final Bitmap result;
    final ModeProcessThread task;

    ModeProcessResult(ModeProcessThread aTask, Bitmap aBitmap) {
        task = aTask;
        result = aBitmap;
    }

    @Override
    public void run() {
        task.owner.callback.onResult(result);
    }
}
