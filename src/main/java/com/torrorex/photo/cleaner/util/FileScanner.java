package com.torrorex.photo.cleaner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Takes the small picture of a view that the scan screens blur into their background.
 */
public class FileScanner {

    /** A quarter-size copy of the view's picture, or null while the view has no size. */
    public static Bitmap createBlurBitmap(Context context, View view) {
        Bitmap full = ViewCaptureUtils.captureView(context, view);
        if (full == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(full, Math.max(1, full.getWidth() / 4), Math.max(1, full.getHeight() / 4), true);
        if (small != full) {
            full.recycle();
        }
        return small;
    }
}
