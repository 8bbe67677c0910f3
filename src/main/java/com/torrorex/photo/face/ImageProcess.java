/*
 * Exposes two native pixel routines that callers invoke directly; init loads their native library,
 * which must happen before either is called.
 */
package com.torrorex.photo.face;

import android.content.Context;

public class ImageProcess {

    private static boolean initialized = false;

    public static native void skinimage(int[] data, int m, int n,
                                        int miniNum, int maxNum, int type);

    public static native void GuassBlur(int[] data, int m, int n,
                                        int miniNum, float sigma);


    public static void init(Context context) {

        NativeLibLoader.loadSkinImage(context);
    }
}
