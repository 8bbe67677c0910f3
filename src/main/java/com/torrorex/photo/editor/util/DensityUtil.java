/*
 * Reads density and screen size from the current resources' display metrics; the three dp methods
 * share one rounding.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics and dp-to-pixel conversion; dpToPx, dip2px and dipToPx are the same conversion.
 */
public class DensityUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the cast rounds a positive result to nearest: 10dp at density 2.625 is
        // 26.25 + 0.5, giving 26, and 3dp is 7.875 + 0.5, giving 8.
        return (int) (dp * getDensity(context) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
