/*
 * Loads the picture file off the UI thread and builds a mask from a filtered copy of its pixels.
 * It then wraps the image and the mask in a MosaicView2 and posts MaskLoadDone to show it.
 */
package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torrorex.photo.editor.ui.mosaic.MosaicView2;
import com.torrorex.photo.face.ImageFilter;

class MaskLoadThread extends Thread {

    final MaskActivity activity;

    MaskLoadThread(MaskActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapFactory.decodeFile(activity.picturePath);
        // If the file can't be decoded, the activity ends and nothing is shown.
        if (bitmap == null) {
            activity.finish();
            return;
        }

        ImageFilter.init(activity.context);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] rgbaData = new int[w*h];
        bitmap.getPixels(rgbaData, 0, w, 0, 0, w, h);
        // The array filled by getPixels above, after filtering, becomes the mask bitmap.
        ImageFilter.fires(rgbaData, w, h, 300, 50.0F, 1);
        Bitmap maskMap = Bitmap.createBitmap(rgbaData, w, h, Bitmap.Config.ARGB_8888);

        // The view is stored before the post, so the UI-thread callback finds it already set.
        activity.paintView = new MosaicView2(activity.context, bitmap, maskMap);
        activity.runOnUiThread(new MaskLoadDone(this));
    }

}
