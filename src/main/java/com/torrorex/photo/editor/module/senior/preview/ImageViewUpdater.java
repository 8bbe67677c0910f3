/*
 * Runs on the main thread to set the finished preview on the view its ImageLoadTask was created
 * for.
 */
package com.torrorex.photo.editor.module.senior.preview;

import android.graphics.Bitmap;

class ImageViewUpdater implements Runnable {
    final Bitmap bitmap;
    final ImageLoadTask task;

    ImageViewUpdater(ImageLoadTask agent, Bitmap src) {
        task = agent;
        bitmap = src;
    }

    @Override
    public void run() {
        task.view.setImageBitmap(bitmap);
    }

}
