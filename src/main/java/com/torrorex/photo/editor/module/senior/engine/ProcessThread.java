/*
 * Applies a colour balance off the UI thread: run copies the bitmap's pixels, passes them with the
 * three channel values and the range to ImageProcessex.applyColorBalance, builds a new ARGB_8888
 * bitmap and posts it through ProcessResult to the proxy's callback.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.photo.face.ImageProcessex;

class ProcessThread extends Thread {
    final Bitmap bitmap;
    final int cyanRed;
    final int magentaGreen, yellowBlue, range;
    final SeniorProxy owner;

    ProcessThread(SeniorProxy seniorProxy, Bitmap bmp, int cyanRed, int magentaGreen, int yellowBlue, int range) {
        owner = seniorProxy;
        bitmap = bmp;
        this.cyanRed = cyanRed;
        this.magentaGreen = magentaGreen;
        this.yellowBlue = yellowBlue;
        this.range = range;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);  //拿到像素数据

            // SeniorEffectManager calls the same routine with 100 for each channel value and the
            // effect id as range.
            ImageProcessex.applyColorBalance(pixels, w, h, cyanRed, magentaGreen, yellowBlue, range, true);

            final Bitmap nBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            if (owner.context != null && !((Activity) owner.context).isFinishing())
                ((Activity) owner.context).runOnUiThread(new ProcessResult(this, nBitmap));

        }
    }
}
