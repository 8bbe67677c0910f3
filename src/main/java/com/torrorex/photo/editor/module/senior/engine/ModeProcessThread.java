/*
 * Runs one of three guided-filter variants off the UI thread: run copies the bitmap's pixels,
 * filters the array in place according to mode, builds a new ARGB_8888 bitmap and posts it through
 * ModeProcessResult to the proxy's callback. A null bitmap yields nothing.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.photo.face.ImageProcessex;

class ModeProcessThread extends Thread {
    final Bitmap bitmap;
    final int mode;
    /**
     * radius is read only by mode 1.
     */
    final int value, radius;
    final SeniorProxy owner;

    ModeProcessThread(SeniorProxy seniorProxy, Bitmap bmp, int mode, int value, int radius) {
        owner = seniorProxy;
        bitmap = bmp;
        this.mode = mode;
        this.value = value;
        this.radius = radius;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // The array holds the whole image row by row with stride w, so index y * w + x is
            // pixel (x, y).
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h); //拿到像素数据

            // Mode 0 uses value only and mode 1 adds radius. Mode 2 uses value with a fixed 0.01
            // epsilon. Other modes deliver an unchanged copy.
            if (mode == 0) {
                ImageProcessex.applyGuidedFilter(pixels, w, h, value);
            } else if (mode == 1) {
                ImageProcessex.applyGuidedFilterRadius(pixels, w, h, value, radius);
            } else if (mode == 2) {
                ImageProcessex.applyGuidedFilterEpsilon(pixels, w, h, value, 0.01f);
            }
            final Bitmap nBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            // Nothing is posted when the proxy has no context or its activity is finishing, and
            // the cast requires the context to be an Activity.
            if (owner.context != null && !((Activity) owner.context).isFinishing())
                ((Activity) owner.context).runOnUiThread(new ModeProcessResult(this, nBitmap));

        }
    }
}
