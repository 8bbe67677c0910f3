/*
 * Reports display sizes in pixels and derives a 1080:1920 design-ratio area that fits inside the
 * content area. Sizes are read only through an Activity; any other context yields {0, 0}.
 * getFitSize builds on getContentSize, which takes a fixed 200 dp off the display height.
 */
package com.torrorex.photo.collage.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public class ScreenUtils {
	
	// 页面设计尺寸
    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_HEIGHT = 1920;

    public static int[] getScreenSize(Context context) {
        if (!(context instanceof Activity)) {
            return new int[] { 0, 0 };
        }

        int[] size = new int[2];

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        // Display.getSize is used from API 13 on; older versions fall back to the deprecated width
        // and height getters.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);
            size[0] = point.x;
            size[1] = point.y;
        } else {
            size[0] = display.getWidth();
            size[1] = display.getHeight();
        }

        return size;
    }

    @SuppressLint("NewApi")
    public static int[] getContentSize(Context context) {
        if (!(context instanceof Activity)) {
            return new int[] { 0, 0 };
        }

        int[] size = new int[2];

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);
            size[0] = point.x;
            // The 200 dp is subtracted from the height only, converted to pixels with dpToPx.
            size[1] = point.y - dpToPx(context, 200);
        } else {
            size[0] = display.getWidth();
            size[1] = display.getHeight() - dpToPx(context, 200);
        }

        return size;
    }

    public static int[] getFitSize(Context context) {
        if (!(context instanceof Activity)) {
            return new int[] { 0, 0 };
        }

        int[] size = getContentSize(context);
        int[] fitSize = new int[2];
        // Fits by height first, then by width if the result is too wide, using integer division at
        // each step. Example: content 1080x1500 gives width 1080*1500/1920 = 843 and height
        // 1920*843/1080 = 1498, which fits. Content 720x1500 gives 843, which exceeds 720, so
        // height becomes 720*1920/1080 = 1280 and width goes back to 720.
        fitSize[0] = DESIGN_WIDTH * size[1]/ DESIGN_HEIGHT;
        fitSize[1] = DESIGN_HEIGHT * fitSize[0] / DESIGN_WIDTH;
        if (fitSize[0] > size[0]) {
            fitSize[1] = size[0] * DESIGN_HEIGHT/ DESIGN_WIDTH;
            fitSize[0] = fitSize[1] * DESIGN_WIDTH / DESIGN_HEIGHT;
        }

        return fitSize;
    }

    public static int[] scaleSize(int[] raw, int[] origin, int[] current) {
        // Each axis is scaled separately by current over origin, multiplying before dividing to
        // keep integer precision; a zero entry in origin throws ArithmeticException.
        return new int[] { raw[0] * current[0] / origin[0], raw[1] * current[1] / origin[1] };
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest integer; for example,
        // 200 dp at density 2.625 gives 525.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
