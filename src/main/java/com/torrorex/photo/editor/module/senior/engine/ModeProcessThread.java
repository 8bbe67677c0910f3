package com.torrorex.photo.editor.module.senior.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.photo.face.ImageProcessex;

/**
 * Guided filter in one of three modes, run off the UI thread on a pixel copy of the bitmap.
 */
class ModeProcessThread extends Thread {
    final Bitmap bitmap;
    final int mode;
    final int param1, param2;
    final SeniorProxy owner;

    ModeProcessThread(SeniorProxy seniorProxy, Bitmap bmp, int md, int p1, int p2) {
        owner = seniorProxy;
        bitmap = bmp;
        mode = md;
        param1 = p1;
        param2 = p2;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h); //拿到像素数据

            // Mode 0 uses param1 only and mode 1 adds param2. Mode 2 uses param1 with a fixed 0.01
            // epsilon. Other modes deliver an unchanged copy.
            if (mode == 0) {
                ImageProcessex.applyGuidedFilter(pixels, w, h, param1);
            } else if (mode == 1) {
                ImageProcessex.applyGuidedFilterRadius(pixels, w, h, param1, param2);
            } else if (mode == 2) {
                ImageProcessex.applyGuidedFilterEpsilon(pixels, w, h, param1, 0.01f);
            }
            final Bitmap nBitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
            if (owner.context != null && !((Activity) owner.context).isFinishing())
                ((Activity) owner.context).runOnUiThread(new ModeProcessResult(this, nBitmap));

        }
    }
}
