package com.ralralia.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapSampler {

    /**
     * Load a bitmap from a file,sample the size to the reqWidth snd reqHeight
     *
     * @param path      image file path
     * @param reqWidth  sample width
     * @param reqHeight sample height
     * @return A BitMap after sample.
     */
    public static Bitmap decodeSampled(String path, int reqWidth,
                                       int reqHeight, boolean isFitInside) {
        // First,decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        // The decoder may round inSampleSize down to a power of two.
        options.inSampleSize = computeSampleSize(options, reqWidth, reqHeight, isFitInside);
        //Decode bitmap with inSampleSize set
        return BitmapFactory.decodeFile(path, options);
    }

    public static int computeSampleSize(BitmapFactory.Options options,
                                        int reqWidth, int reqHeight, boolean isFitInside) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // 取仍大于目标尺寸的最后一个采样值
        int widthSample = 1;
        int divisor = 1;
        while (width / divisor > reqWidth) {
            widthSample = divisor++;
        }
        int heightSample = 1;
        divisor = 1;
        while (height / divisor > reqHeight) {
            heightSample = divisor++;
        }
        // The min gives the larger bitmap and the max gives the smaller one.
        if (isFitInside) {
            inSampleSize = Math.min(widthSample, heightSample);
        } else {
            inSampleSize = Math.max(widthSample, heightSample);
        }
        return inSampleSize;
    }

}
