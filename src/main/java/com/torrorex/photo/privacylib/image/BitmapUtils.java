package com.torrorex.photo.privacylib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

/**
 * Bitmaps of the viewers: video thumbnails and the test that sends very long or very wide images
 * to the subsampling view.
 */
public class BitmapUtils {

    public static Bitmap createVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * True when the image's long side is more than twice as long, against its short side, as the
     * screen's long side is against its short side, so a fitted decode would be too coarse.
     */
    public static boolean isAspectMismatch(Context context, String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenRatio = (float) Math.max(dm.widthPixels, dm.heightPixels)
                / Math.max(1, Math.min(dm.widthPixels, dm.heightPixels));
        float imageRatio = (float) Math.max(opts.outWidth, opts.outHeight)
                / Math.min(opts.outWidth, opts.outHeight);
        return imageRatio > 2 * screenRatio;
    }
}
