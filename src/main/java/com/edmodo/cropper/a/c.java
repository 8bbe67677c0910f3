package com.edmodo.cropper.a;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

/**
 * 图片裁切的矩形区域的计算器；1) 如果ImageViewer的宽高足够大，
 * 那么应该显示图片的实际大小；
 * 2) 如果ImageViewer的宽高比图片的实际尺寸小，那么应该把图片做一次均比例的缩放处理；
 */
public class c {

    /**
     * Returns null if either argument is null. It reads the view's current size, which is zero
     * before layout.
     */
    public static Rect a(Bitmap bitmap, View view) {
        if (null != bitmap && null != view) {
            return b(bitmap.getWidth(), bitmap.getHeight(), view.getWidth(), view.getHeight());
        }

        return null;
    }

    public static Rect a(int imageWidth,
                         int imageHeight,
                         int containerWidth,
                         int containerHeight){

        return b(imageWidth, imageHeight, containerWidth, containerHeight);
    }

    /**
     * Fits the image inside the container with its aspect ratio kept, never enlarges it, and
     * centers it. Example: a 1000x500 image in 400x400 gives ratios 0.4 and 0.8, is scaled to
     * 400x200, and yields the rect (0,100,400,300).
     */
    private static Rect b(int imageWidth, int imageHeight, int layoutWidth, int layoutHeight){
        // Get the measured dimensions (i.e., the size of container view)
        int measuredWidth = layoutWidth;
        int measuredHeight = layoutHeight;

        // Decide which dimension, width or height, should be used to calculate
        // the scale.
        double viewToBitmapWidthRatio = Double.POSITIVE_INFINITY;
        double viewToBitmapHeightRatio = Double.POSITIVE_INFINITY;

        // Only scale if the Bitmap is larger than the view.
        if (measuredWidth < imageWidth) {
            viewToBitmapWidthRatio = (double) measuredWidth / (double) imageWidth;
        }

        if (measuredHeight < imageHeight) {
            viewToBitmapHeightRatio = (double) measuredHeight / (double) imageHeight;
        }

        double actualImageWidth;
        double actualImageHeight;

        // Compute the size of the image shown in the view
        if (viewToBitmapWidthRatio != Double.POSITIVE_INFINITY || viewToBitmapHeightRatio != Double.POSITIVE_INFINITY) {
            // The smaller ratio marks the tighter side. An infinite ratio can win only if both are
            // infinite, and the outer check rules that out.
            if (viewToBitmapWidthRatio <= viewToBitmapHeightRatio) {
                // The width of the View scales to the width of the Bitmap.
                actualImageWidth = measuredWidth;
                // The int-by-double product is a double, so the scaled height keeps its fraction
                // until the ceil below.
                actualImageHeight = imageHeight * actualImageWidth / imageWidth;
            } else {
                // The height of the View scales to the height of the Bitmap.
                actualImageHeight = measuredHeight;
                actualImageWidth = imageWidth * actualImageHeight / imageHeight;
            }
        } else {
            // The Bitmap fits inside the View
            actualImageWidth = imageWidth;
            actualImageHeight = imageHeight;
        }

        int left;
        int top;
        int right;
        int bottom;

        // Exact double comparison holds because the fitted side is copied unchanged from the int
        // container size.
        if(actualImageWidth == measuredWidth){
            // leave the image vertically centered
            left = 0;
            top = (int)Math.round((measuredHeight - actualImageHeight) / 2.0d);
            // ceil rounds a fractional scaled size up, so the rect covers every pixel of the
            // image.
            right = left + (int)Math.ceil(actualImageWidth);
            bottom = top + (int)Math.ceil(actualImageHeight);

        }else if(actualImageHeight == measuredHeight){
            // leave the image horizontally centered
            left = (int) Math.round((measuredWidth - actualImageWidth) / 2.0d);
            top = 0;
            right = left + (int)Math.ceil(actualImageWidth);
            bottom = top + (int)Math.ceil(actualImageHeight);

        }else {
            // just center the image
            left = (int) Math.round((measuredWidth - actualImageWidth) / 2.0d);
            top = (int)Math.round((measuredHeight - actualImageHeight) / 2.0d);

            right = left + (int)Math.ceil(actualImageWidth);
            bottom = top + (int)Math.ceil(actualImageHeight);
        }

        return new Rect(left, top, right, bottom);
    }
}
