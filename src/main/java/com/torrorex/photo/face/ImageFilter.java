/*
 * Static wrappers for native filter effects, each forwarding an int pixel array and its size to
 * one JNI function. init keeps the application context and loads the shared native library, which
 * must happen before any filter call.
 */
package com.torrorex.photo.face;

import android.content.Context;

public class ImageFilter {
    private static Context appContext;

    private static native int Fires(int[] data, int w, int h, int kind,
                                    float fAlpha, int threshold);

    private static native int AdaptiveGammaCorrection(int[] data, int m, int n,
                                                      float rit);

    private static native int PhotoFilter(int[] data, int m, int n, int fac0,
                                          int fac1, int fac2);

    private static native int RuddyFace(int[] data, int m, int n, int fac0,
                                        int fac1);

    /**
     * 火焰; fAlpha 以百分比传入
     */
    public static int fires(int[] data, int w, int h, int kind, float fAlpha,
                            int threshold) {
        // The percentage becomes a fraction here, so fAlpha 75 reaches native code as 0.75.
        return Fires(data, w, h, kind, fAlpha / 100.f, threshold);
    }


    /**
     * 自动伽马校正
     */
    public static int adaptiveGamma(int[] data, int w, int h, float fAlpha) {

        return AdaptiveGammaCorrection(data, w, h, fAlpha);
    }

    /**
     * 照片滤镜
     */
    public static int photoFilter(int[] data, int w, int h, int kind,
                                  int value, boolean lum) {

        // lum is sent as 1 or 0 because the native signature takes an int.
        return PhotoFilter(data, w, h, kind, value, (lum ? 1 : 0));
    }

    /**
     * 红润美容; skinFilter 未使用
     */
    public static int ruddyFace(int[] data, int w, int h, int fac0,
                                boolean skinFilter) {

        // The native fac1 argument is always 0.
        return RuddyFace(data, w, h, fac0, 0);
    }

    public static void init(Context context) {

        appContext = context.getApplicationContext();
        NativeLibLoader.loadPhotoCv(context);
    }
}
