/*
 * Pixel-math helpers over int pixel arrays. They combine boolean wrappers around native smoothing,
 * histogram and two-image blend calls with Java routines for histogram smoothing and drawing, a
 * luminance histogram drawn into a LUT array, and three sampling blurs. The ids blendNormal
 * through blendPhoenix are the values EffectCatalog lists, and blend passes one to the native
 * blender as blendit. The native wrappers need init first so the shared library is loaded; the
 * Java routines do not. Pixels are read as packed ints with alpha in the top byte.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ImageMath {
    private static String cachePath = "";
    private static boolean initialized = false;

    private static native int CvSmooth(int[] data, int c, int r, int method, int param1,
                                       int param2, double param3, double param4);

    private static native int CvCalcHist(int[] data, int c, int r, int[] result,
                                         int nChannel);

    private static native int GetHist(int[] data, int m, int n, int[] out_hist,
                                      int bins, int nChannel, int nHistCount);

    private static native int BlendGram(int[] data, int width, int height,
                                        int[] data2, int[] out_pixels, int blendit);

    /**
     * The derived ids are computed once at class initialisation, giving 1 through 25. Assigning
     * blendBase later does not change them.
     */
    public static int blendBase = 0;

    public static int blendNormal = ImageMath.blendBase + 1;
    public static int blendLighten = ImageMath.blendBase + 2;
    public static int blendDarken = ImageMath.blendBase + 3;
    public static int blendMultiply = ImageMath.blendBase + 4;
    public static int blendAverage = ImageMath.blendBase + 5;
    public static int blendAdd = ImageMath.blendBase + 6;
    public static int blendSubtract = ImageMath.blendBase + 7;
    public static int blendDifference = ImageMath.blendBase + 8;
    public static int blendNegation = ImageMath.blendBase + 9;
    public static int blendScreen = ImageMath.blendBase + 10;
    public static int blendExclusion = ImageMath.blendBase + 11;
    public static int blendOverlay = ImageMath.blendBase + 12;
    public static int blendSoftLight = ImageMath.blendBase + 13;
    public static int blendHardLight = ImageMath.blendBase + 14;
    public static int blendColorDodge = ImageMath.blendBase + 15;
    public static int blendColorBurn = ImageMath.blendBase + 16;
    public static int blendLinearDodge = ImageMath.blendBase + 17;
    public static int blendLinearBurn = ImageMath.blendBase + 18;
    public static int blendLinearLight = ImageMath.blendBase + 19;
    public static int blendVividLight = ImageMath.blendBase + 20;
    public static int blendPinLight = ImageMath.blendBase + 21;
    public static int blendHardMix = ImageMath.blendBase + 22;
    public static int blendReflect = ImageMath.blendBase + 23;
    public static int blendGlow = ImageMath.blendBase + 24;
    public static int blendPhoenix = ImageMath.blendBase + 25;


    /**
     * Method selectors for CvSmooth; each wrapper below passes one of them.
     */
    static int smoothBlurNoScale = 0;
    static int smoothBlur = 1;
    static int smoothGaussian = 2;
    static int smoothMedian = 3;
    static int smoothBilateral = 4;


    /**
     * mean filter
     */
    public static boolean blur(int[] data, int w, int h, int Size) {
        // Size is used for both kernel parameters, and the method returns true only when the
        // native code returns 0.
        int ret = CvSmooth(data, w, h, ImageMath.smoothBlur, Size, Size, 0,
                0);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 中值滤波
     */
    public static boolean median(int[] data, int w, int h, int Size) {
        int ret = CvSmooth(data, w, h, ImageMath.smoothMedian, Size, Size, 0,
                0);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 高斯模糊
     */
    public static boolean gaussian(int[] data, int w, int h, int Size) {
        int ret = CvSmooth(data, w, h, ImageMath.smoothGaussian, Size, Size,
                0, 0);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 双边模糊
     */
    public static boolean bilateral(int[] data, int w, int h, int Size) {
        // Unlike the other wrappers, the bilateral call passes fixed 9 and 7 for the third and
        // fourth parameters.
        int ret = CvSmooth(data, w, h, ImageMath.smoothBilateral, Size, 9, 7, 0);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 直方图
     */
    public static boolean getHistogram(int[] data, int w, int h,
                                       int[] out_hist, int winsize, int nChannel) {
        // winsize goes to the native bins parameter, and nHistCount is fixed at 0.
        int ret = GetHist(data, w, h, out_hist, winsize, nChannel, 0);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 直方图
     */
    public static boolean calcHistogram(int[] data, int w, int h,
                                        int[] result, int mode) {
        int ret = CvCalcHist(data, w, h, result, mode);
        if (ret == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Smooths a 256-bin histogram with a window of k bins, truncating each mean, and leaves bins
     * outside [start, end) at 0. For k = 5, start is 3 and end is 254. Each result[i] averages
     * hist[i-2] through hist[i+2], so result[3] uses hist[1..5], while result[0..2] and
     * result[254..255] stay 0.
     */
    public static int[] movingAverage(int[] hist, int k) {

        int start = 0 + k - k / 2;
        int end = 256 - k / 2;
        int[] result = new int[256];
        for (int ii = start; ii < end; ++ii) {
            double sum = 0.0;

            int start2 = 0 - k / 2;
            int end2 = k - k / 2;

            for (int jj = start2; jj < end2; ++jj) {
                sum += hist[ii + jj];
            }

            result[ii] = (int) (sum / k);
        }

        return result;
    }


    /**
     * Draws each bin as a vertical line on a blue 256x256 bitmap, rising from y = 255 by its raw
     * count. A bin of 100 spans y = 255 to 155, and counts above 255 run past the top edge and are
     * clipped.
     */
    public static Bitmap drawHistogram(int[] hist, int color) {


        Bitmap mBm = Bitmap.createBitmap(256, 256, Config.ARGB_8888);
        Canvas cav = new Canvas(mBm);

        cav.drawColor(Color.BLUE);

        Paint paint = new Paint();
        paint.setColor(color);

        for (int i = 0; i < 256; i++) {
            float startX = i;
            float startY = 255;
            float stopX = i;
            float stopY = 255 - hist[i];
            cav.drawLine(startX, startY, stopX, stopY, paint);

        }

        return mBm;
    }


    /**
     * Draws the luminance histogram of data into lut (lutWidth x lutHeight, white bars on
     * transparent), the tallest bin reaching the top.
     */
    public static void buildCurveLut(int[] data, int w, int h, int[] lut, int lutWidth, int lutHeight) {
        int[] hist = new int[256];
        for (int i = 0; i < w * h; i++) {
            int c = data[i];
            // The weights sum to 256, so the shift keeps the index within 0..255; white gives 255
            // * 256 >> 8 = 255.
            hist[(((c >> 16) & 0xff) * 77 + ((c >> 8) & 0xff) * 151 + (c & 0xff) * 28) >> 8]++;
        }
        // max starts at 1 so an all-zero histogram, as with w * h = 0, never divides by zero.
        int max = 1;
        for (int v : hist) max = Math.max(max, v);
        for (int x = 0; x < lutWidth; x++) {
            // Column x reads bin x * 256 / lutWidth, so at lutWidth 128, column 5 shows bin 10.
            // The long product avoids int overflow, and the tallest bin gets top 0. Only rows from
            // top downward are written; the rest of lut keeps what it held.
            int top = lutHeight - (int) ((long) hist[x * 256 / lutWidth] * lutHeight / max);
            for (int y = top; y < lutHeight; y++) lut[y * lutWidth + x] = 0xFFFFFFFF;
        }
    }

    /** Horizontal motion blur over length pixels. */
    public static void applyMotionBlur(int[] data, int w, int h, int length) {
        sampleBlur(data, w, h, length, 0);
    }

    /** Zoom blur toward the centre; strength is the number of samples. */
    public static void applyRadialBlur(int[] data, int w, int h, int strength) {
        sampleBlur(data, w, h, strength, 1);
    }

    /** Rotational blur about the centre over degrees. */
    public static void applySpinBlur(int[] data, int w, int h, int degrees) {
        sampleBlur(data, w, h, degrees, 2);
    }

    /**
     * Reads from a copy so samples come from original pixels, not already-blurred ones. n is
     * clamped to 2..32 and t steps from -0.5 to 0.5. Kind 0 shifts x across amount pixels: amount
     * 10 spans x-5 to x+5, and above 32 the sample spacing widens. Kind 1 scales toward the centre
     * from 1 down to 1 - amount/100. Kind 2 rotates from -amount/2 to +amount/2 degrees.
     * Out-of-range samples clamp to the edge.
     */
    private static void sampleBlur(int[] data, int w, int h, int amount, int kind) {
        int[] src = data.clone();
        int n = Math.max(2, Math.min(amount, 32));
        float cx = w / 2f, cy = h / 2f;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int k = 0; k < n; k++) {
                    float t = (float) k / (n - 1) - 0.5f;
                    int sx, sy;
                    if (kind == 0) {
                        sx = x + (int) (t * amount);
                        sy = y;
                    } else if (kind == 1) {
                        float s = 1f - (t + 0.5f) * amount / 100f;
                        sx = (int) (cx + (x - cx) * s);
                        sy = (int) (cy + (y - cy) * s);
                    } else {
                        double ang = Math.toRadians(t * amount);
                        double cos = Math.cos(ang), sin = Math.sin(ang);
                        sx = (int) (cx + (x - cx) * cos - (y - cy) * sin);
                        sy = (int) (cy + (x - cx) * sin + (y - cy) * cos);
                    }
                    sx = Math.max(0, Math.min(w - 1, sx));
                    sy = Math.max(0, Math.min(h - 1, sy));
                    int c = src[sy * w + sx];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                }
                // Each channel is averaged separately; alpha is read with an unsigned shift so its
                // top bit is not sign-extended.
                data[y * w + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    public static boolean blend(int[] out_pixels, int width, int height, int[] data,
                                int[] data2, int blendit) {
        // Arguments are reordered: out_pixels fills native data, data fills data2 and data2 fills
        // out_pixels. The result is true whatever the native code returns.
        BlendGram(out_pixels, width, height, data, data2, blendit);
        return true;
    }

    /**
     * Loads the library on every call; the flag only records that init ran.
     */
    public static void init(Context context) {
        NativeLibLoader.loadPhotoCv(context);
        if (initialized) {
            return;
        }
        initialized = true;
    }
}
