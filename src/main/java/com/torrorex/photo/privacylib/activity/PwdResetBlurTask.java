package com.torrorex.photo.privacylib.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.face.ImageProcess;

/**
 * Builds one thumbnail per folders entry, in the same order, then posts message 2.
 */
class PwdResetBlurTask implements Runnable {
    final PwdResetActivity pwdResetActivity;

    PwdResetBlurTask(PwdResetActivity activity) {
        this.pwdResetActivity = activity;
    }

    @Override
    public void run() {
        long time1 = System.currentTimeMillis();
        this.pwdResetActivity.thumbnails = new Bitmap[this.pwdResetActivity.folders.size()];
        for (int i = 0; i < this.pwdResetActivity.folders.size(); i++) {
            Bitmap ori = this.pwdResetActivity.loadThumbnail(this.pwdResetActivity.folders.get(i).thumbPath);
            // A thumbnail that fails to load stays null in its slot.
            if (ori != null) {
                int width = ori.getWidth();
                int height = ori.getHeight();
                // One int per pixel, so a 100 x 80 thumbnail needs 8000 entries.
                int[] da = new int[(width * height)];
                ori.getPixels(da, 0, width, 0, 0, width, height);
                ImageProcess.init(this.pwdResetActivity.context);
                ImageProcess.GuassBlur(da, width, height, width * 4, 4.0f);
                // The blurred pixels replace the loaded bitmap as a new ARGB_8888 bitmap.
                ori = Bitmap.createBitmap(da, width, height, Bitmap.Config.ARGB_8888);
            }
            this.pwdResetActivity.thumbnails[i] = ori;
        }
        long time2 = System.currentTimeMillis();
        Log.e("privacy_debug", "load Time >>" + (time2 - time1));
        this.pwdResetActivity.handler.sendEmptyMessage(2);
    }
}
