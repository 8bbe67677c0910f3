package com.torrorex.musicalbum.bitmap;

import android.content.Context;

/**
 * dp to pixels for the album's image helpers.
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
