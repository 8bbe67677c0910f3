/*
 * Measures an Activity's display and fits sizes to a 1080x1920 portrait design.
 * getUsableScreenSize takes a fixed 200 dp band off the screen height. getFittedSize finds the
 * largest 9:16 box that fits that area, and scaleSize maps a design-space size by the ratio
 * between two fitted sizes. The three size getters return {0, 0} when the Context is not an
 * Activity.
 */
package com.torrorex.photo.decorate.frame2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * The reference design size; its 9:16 aspect ratio is what getFittedSize keeps.
     */
    private static final int DESIGN_WIDTH = 1080;
    private static final int DESIGN_HEIGHT = 1920;

    public static int[] getScreenSize(Context ctx) {
        if (!(ctx instanceof Activity)) {
            return new int[]{0, 0};
        }
        int[] rst = new int[2];
        WindowManager wm = ((Activity) ctx).getWindowManager();
        Display display = wm.getDefaultDisplay();
        // getSize with a Point is used from API 13 onward; older releases use getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point sizePoint = new Point();
            display.getSize(sizePoint);
            rst[0] = sizePoint.x;
            rst[1] = sizePoint.y;
            return rst;
        } else {
            rst[0] = display.getWidth();
            rst[1] = display.getHeight();
        }
        return rst;
    }

    @SuppressLint("NewApi")
	public static int[] getUsableScreenSize(Context ctx) {
        if (!(ctx instanceof Activity)) {
            return new int[]{0, 0};
        }
        int[] rst = new int[2];
        WindowManager wm = ((Activity) ctx).getWindowManager();
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point sizePoint = new Point();
            display.getSize(sizePoint);
            rst[0] = sizePoint.x;
            // Example: a 1920-pixel-tall screen at density 3.0 loses 600 px for 200 dp, leaving
            // 1320.
            rst[1] = sizePoint.y - dpToPx(ctx, 200f);
        } else {
            rst[0] = display.getWidth();
            rst[1] = display.getHeight() - dpToPx(ctx, 200f);
        }
        return rst;
    }

    /**
     * 根据原始设计来调整屏幕大小
     */
    public static int[] getFittedSize(Context ctx) {
        if (!(ctx instanceof Activity)) {
            return new int[]{0, 0};
        }
        int[] usable = getUsableScreenSize(ctx);
        int[] rst = new int[2];
        // Finds the largest 9:16 size that fits the usable area. It first assumes height is the
        // limit; if that makes the width too large, width becomes the limit. Example: usable
        // 1080x1320 gives width 1080*1320/1920 = 742. Height is then 1920*742/1080 = 1319, which
        // fits. Integer division can leave a pixel short.
        rst[0] = DESIGN_WIDTH * usable[1] / DESIGN_HEIGHT;
        rst[1] = DESIGN_HEIGHT * rst[0] / DESIGN_WIDTH;
        if (rst[0] > usable[0]) {
            rst[1] = DESIGN_HEIGHT * usable[0] / DESIGN_WIDTH;
            rst[0] = DESIGN_WIDTH * rst[1] / DESIGN_HEIGHT;
        }
        return rst;
    }

    /** 根据原始设计缩放相应的大小 */
    public static int[] scaleSize(int[] targetSize, int[] scaledFitSize, int[] originFitSize) {
        int[] rst = new int[2];
        rst[0] = targetSize[0] * scaledFitSize[0] / originFitSize[0];
        rst[1] = targetSize[1] * scaledFitSize[1] / originFitSize[1];
        return rst;
    }

    /**
     * Change dp dimension to pixel
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; for example,
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Change pixel dimension to dp
     */
    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds the same way; for example, 100 px at density 3.0 gives 33.33 + 0.5, which
        // truncates to 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context ctx) {
        // Gets the window service from the Context itself, so this method does not need an
        // Activity.
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
}
