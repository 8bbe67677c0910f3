/*
 * Runs one of four basic adjustments off the UI thread: run copies the bitmap's pixels, picks
 * posterize, vibrance, threshold or adaptive gamma by mode, builds a new ARGB_8888 bitmap and
 * posts it through BasicAdjustResult to the proxy's callback. A null bitmap yields no result, and
 * the source bitmap itself is only read.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageFilter;

/**
 * 基本调整进程
 */
class BasicAdjustThread extends Thread {
    final Bitmap bitmap;
    /**
     * 020 图像增强调整
     * 103/104/105 基本调整
     * */
    final int mode;
    final int value;
    final SeniorProxy owner;

    BasicAdjustThread(SeniorProxy seniorProxy, Bitmap bmp, int mode, int value) {
        owner = seniorProxy;
        bitmap = bmp;
        this.mode = mode;
        this.value = value;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            //基本调整参数是需要调节的

            if (mode == SeniorProxy.MODE_POSTERIZE) {
                ImageAdjust.posterize(pixels, w, h, value);
            } else if (mode == SeniorProxy.MODE_VIBRANCE) {
                ImageAdjust.vibrance(pixels, w, h, value);
            } else if (mode == SeniorProxy.MODE_THRESHOLD) {
                ImageAdjust.threshold(pixels, w, h, value);
            } else if (mode == SeniorProxy.MODE_GAMMA) {
                // Gamma takes the integer value in tenths, so 15 becomes 1.5 and 10 becomes 1.0.
                ImageFilter.adaptiveGamma(pixels, w, h, value / 10.0F);
            }
            // Any other mode still delivers an unchanged copy of the pixels.
            final Bitmap mBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

            //处理后刷新主线程中的图像
            if (owner.context != null && !((Activity) owner.context).isFinishing())
                ((Activity) owner.context).runOnUiThread(new BasicAdjustResult(this, mBitmap));

        }
    }
}
