/*
 * Builds blurred thumbnails for the password-reset grid on a worker thread, one for each entry in
 * folders. It then sends message 2 so that PwdResetHandler hides the loading dialog and binds the
 * grid adapter.
 */
package com.torrorex.photo.privacylib.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.face.ImageProcess;

class PwdResetBlurTask implements Runnable {
    final PwdResetActivity pwdResetActivity;

    PwdResetBlurTask(PwdResetActivity activity) {
        this.pwdResetActivity = activity;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        // The array is sized to folders, so thumbnails[i] always belongs to folders.get(i); the
        // adapter depends on that pairing.
        this.pwdResetActivity.thumbnails = new Bitmap[this.pwdResetActivity.folders.size()];
        for (int i = 0; i < this.pwdResetActivity.folders.size(); i++) {
            Bitmap thumbnail = this.pwdResetActivity.loadThumbnail(this.pwdResetActivity.folders.get(i).thumbPath);
            // A thumbnail that fails to load keeps null in its slot and is not blurred.
            if (thumbnail != null) {
                int width = thumbnail.getWidth();
                int height = thumbnail.getHeight();
                int[] pixels = new int[(width * height)];
                thumbnail.getPixels(pixels, 0, width, 0, 0, width, height);
                ImageProcess.init(this.pwdResetActivity.context);
                ImageProcess.GuassBlur(pixels, width, height, width * 4, 4.0f);
                // The blurred pixels become a new bitmap, and that bitmap replaces the unblurred
                // one in the slot.
                thumbnail = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            }
            this.pwdResetActivity.thumbnails[i] = thumbnail;
        }
        long endTime = System.currentTimeMillis();
        Log.e("privacy_debug", "load Time >>" + (endTime - startTime));
        this.pwdResetActivity.handler.sendEmptyMessage(2);
    }
}
