package com.torrorex.photo.httplibrary.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Device description for the report data.
 */
public class DeviceUtils2 {

    /** Maker and model, e.g. "Google Pixel". */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Screen size and density, e.g. "1080x1920@420". */
    public static String getDeviceDetail(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi;
    }
}
