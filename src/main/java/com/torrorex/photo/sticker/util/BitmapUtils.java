package com.torrorex.photo.sticker.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Size and mirror helpers of the sticker screen.
 */
public class BitmapUtils {

    /**
     * The extent along the first axis of an image of size (size, otherSize) scaled to fit in
     * (max, otherMax) with its aspect kept.
     */
    public static int fitSize(int max, int otherMax, int size, int otherSize) {
        if (size <= 0 || otherSize <= 0) return max;
        float scale = Math.min((float) max / size, (float) otherMax / otherSize);
        return Math.round(size * scale);
    }

    /** The largest power of two that keeps the decoded image at least the shown size. */
    public static int calculateSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        while (reqWidth > 0 && reqHeight > 0 && width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /** A mirrored copy: left-right, or top-bottom when vertical. The source is left as it is. */
    public static Bitmap transform(Bitmap source, boolean vertical) {
        Matrix m = new Matrix();
        m.postScale(vertical ? 1 : -1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }
}
