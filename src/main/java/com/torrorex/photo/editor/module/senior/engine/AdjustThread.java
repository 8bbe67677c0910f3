/*
 * Applies a level adjustment off the UI thread: run copies the bitmap's pixels, lets
 * ImageAdjust.levelAdjust rewrite them with the mode, strength and three parameters, builds a new
 * ARGB_8888 bitmap and posts it in an AdjustResult for the proxy's callback. A null bitmap yields
 * no result.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.photo.face.ImageAdjust;

class AdjustThread extends Thread {
    final Bitmap bitmap;
    final int mode;
    final float strength;
    final int param1, param2, param3;
    final SeniorProxy owner;

    AdjustThread(SeniorProxy seniorProxy, Bitmap bmp, int mode, float strength, int p1, int p2, int p3) {
        owner = seniorProxy;
        bitmap = bmp;
        this.mode = mode;
        this.strength = strength;
        param1 = p1;
        param2 = p2;
        param3 = p3;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] pixels = new int[w * h];

            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            ImageAdjust.levelAdjust(pixels, w, h, mode, strength, param1, param2, param3);
            final Bitmap mBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            // Nothing is posted when the proxy has no context or its activity is finishing, and
            // the cast requires the context to be an Activity.
            if (owner.context != null && !((Activity) owner.context).isFinishing())
                ((Activity) owner.context).runOnUiThread(new AdjustResult(this, mBitmap));

        }
    }
}
