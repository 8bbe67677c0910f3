/*
 * Static front for a native image adjustment library. Each public method forwards an int pixel
 * array with its width and height (named m and n on the native side) plus effect parameters to one
 * JNI function, and returns that function's int result. init stores the application context and
 * loads the shared native library through NativeLibLoader. It must be called before any
 * adjustment, since the JNI methods resolve only once that library is loaded.
 */
package com.torrorex.photo.face;

import android.content.Context;

public class ImageAdjust {

    private static Context appContext;

    private static native int Invert(int[] data, int m, int n);

    private static native int Posterize(int[] data, int m, int n, int rit);

    private static native int Desaturate(int[] data, int m, int n);

    private static native int Level(int[] data, int m, int n, int fac0,
                                    float gamme, int fac1, int fac2, int fac3);

    private static native int Threshold(int[] data, int m, int n, int r);

    private static native int Exposure(int[] data, int m, int n, int r, int scale);

    private static native int ChanelMixer(int[] data, int m, int n, int rrchan, int rgchan, int rbchan,
                                          int grchan, int ggchan, int gbchan, int brchan, int bgchan, int bbchan,
                                          int crchan, int cgchan, int cbchan);

    private static native int AdjustHSL(int[] data, int m, int n, int r, int scale, int fac0, int stride);

    private static native int AdjustBrightContrast(int[] data, int m, int n, int r, int stride);

    private static native int HistEqualize(int[] data, int m, int n, int r);

    private static native int AutoContrast(int[] data, int m, int n, int ls, float ran, int lcs);

    private static native int NewTemperature(int[] data, int m, int n, int rit);

    private static native int Vibrance(int[] data, int m, int n, int rit);

    private static native int Deformation(int[] data, int m, int n, int radius, int rit, int cmd, int wid);

    public static int invert(int[] data, int w, int h) {

        int quarterW = w / 4;
        int quarterH = h / 4;
        int halfW = w / 2;
        int halfH = h / 2;
        // Returns the native Invert result for the whole w by h image.
        return Invert(data, w, h);
    }

    public static int posterize(int[] data, int w, int h, int rit) {

        return Posterize(data, w, h, rit);
    }

    public static int desaturate(int[] data, int w, int h) {
        return Desaturate(data, w, h);
    }


    /**
     * Parameters pass through in the same order; gamme is the only float among them.
     */
    public static int levelAdjust(int[] data, int w, int h, int fac0, float gamme, int fac1, int fac2, int fac3) {

        return Level(data, w, h, fac0, gamme, fac1, fac2, fac3);
    }


    public static int threshold(int[] data, int w, int h, int alpha) {

        return Threshold(data, w, h, alpha);
    }

    /**
     * up becomes the native r argument and alpha becomes scale.
     */
    public static int exposure(int[] data, int w, int h, int up, int alpha) {

        return Exposure(data, w, h, up, alpha);
    }

    /**
     * The twelve mixing values pass through unchanged, grouped as r, g, b and then c, three each.
     */
    public static int channelMix(int[] data, int w, int h, int rrchan, int rgchan, int rbchan, int grchan,
                                 int ggchan, int gbchan,
                                 int brchan, int bgchan, int bbchan, int crchan, int cgchan, int cbchan) {
        return ChanelMixer(data, w, h, rrchan, rgchan, rbchan, grchan, ggchan, gbchan, brchan, bgchan, bbchan, crchan, cgchan, cbchan);
    }

    /**
     * Parameters are renamed on the way: fac0 goes to native r, scale to scale, fac1 to fac0 and
     * stride to stride.
     */
    public static int adjustHsl(int[] data, int w, int h, int fac0, int scale, int fac1, int stride) {

        return AdjustHSL(data, w, h, fac0, scale, fac1, stride);
    }

    public static int adjustBrightnessContrast(int[] data, int w, int h, int fac0, int stride) {

        return AdjustBrightContrast(data, w, h, fac0, stride);
    }

    public static int histEqualize(int[] data, int w, int h, int win) {

        return HistEqualize(data, w, h, win);
    }


    /**
     * The native ls argument is fixed at 0; ran and lcs pass through.
     */
    public static int autoContrast(int[] data, int w, int h, float ran, int lcs) {

        return AutoContrast(data, w, h, 0, ran, lcs);
    }

    public static int newTemperature(int[] data, int w, int h, int rit) {

        return NewTemperature(data, w, h, rit);
    }

    public static int vibrance(int[] data, int w, int h, int rit) {

        return Vibrance(data, w, h, rit);
    }

    /**
     * Arguments shift relative to the native names: rit goes to radius, cmd to rit, tsize to cmd
     * and dsize to wid.
     */
    public static int deform(int[] data, int w, int h, int rit, int cmd, int tsize, int dsize) {

        return Deformation(data, w, h, rit, cmd, tsize, dsize);
    }

    /**
     * Keeps only the application context, then loads the shared native library that the JNI
     * methods above require.
     */
    public static void init(Context context) {

        appContext = context.getApplicationContext();
        NativeLibLoader.loadPhotoCv(context);
    }

}
