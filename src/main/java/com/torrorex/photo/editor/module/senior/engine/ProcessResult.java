/*
 * Carries a colour-balanced bitmap from a ProcessThread to the proxy's callback when posted to the
 * UI thread.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.graphics.Bitmap;

class ProcessResult implements Runnable {
    final Bitmap result;
    final ProcessThread task;

    ProcessResult(ProcessThread aTask, Bitmap aBitmap) {
        task = aTask;
        result = aBitmap;
    }

    @Override
    public void run() {
        task.owner.callback.onResult(result);
    }
}
