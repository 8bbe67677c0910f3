/*
 * Wraps a set of native image filters that work on packed ARGB pixel arrays. initialize keeps the
 * application context and loads the native libraries through NativeLibLoader. It has to run first,
 * because the texture methods load their JPEG assets through that context and every wrapper ends
 * in a native call. Texture filters decode an asset bitmap, copy it into an int array and pass it,
 * with the caller's pixels, to the native routine; the other apply methods only fix or derive
 * native arguments. Most wrappers return true without checking the native result.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageProcessex {

    /**
     * Set only by initialize. While it is null, loadAssetBitmap throws NullPointerException at
     * getAssets, and its IOException catch does not handle that.
     */
    private static Context appContext = null;
    /**
     * Guards only the bitmap copy and CvPencil call inside applyPencilTexture.
     */
    private static Object lock = new Object();

    /**
     * Native routines; calling one before its library is loaded throws UnsatisfiedLinkError.
     */
    private static native void Mtxx(int[] dst, int width, int height, int[] texture, int texWidth, int texHeight, float fval, int texfun);

    private static native void pencildraw(int[] dst, int width, int height, int[] texture, int texWidth, int texHeight, int drawtype, float sigma);

    private static native void OilPaint(int[] pixels, int imgWidth, int imgHeight, int oilRadius, int smooth);

    private static native void Gta5Style(int[] dst, int width, int height, int oilRadius, int smooth);

    private static native void LineDrawing(int[] dst, int width, int height, int blockSize, int colorCount, float minColor, float maxColor);

    private static native void CoherenceFilter(int[] dst, int width, int height, int radius, int stroke_width, float shapness, int flag);

    private static native void hazeRemove(int[] dst, int width, int height, int fA);
    private static native void Weave(int[] dst, int width, int height, int warp, int weftType, int weftWidth);

    private static native void LookThroughGlass(int[] dst, int width, int height, int value);

    private static native void LenFlares(int[] dst, int width, int height, int flag, int alpha, int type);

    private static native void Vibrance(int[] dst, int width, int height, int vibrance);
    private static native void Temperatrue(int[] dst, int width, int height, int temperature);

    private static native void ZoomBlur(int[] dst, int width, int height, int blurs, int amount, int offX, int offY);

    private static native void AutoLevel(int[] dst, int width, int height, float thres, int ins, int level, int levelindex);

    private static native float BlurDetection(int[] dst, int width, int height, int coe);

    private static native void CvPencil(int[] dst, int width, int height, int[] texture, int texWidth, int texHeight, int gradientType, int jittering, float jitterSigma, int colorGrad);

    private static native int Decolorization(int[] dst, int width, int height, int contrastFactor);

    private static native int ColorBalance(int[] dst, int width, int height, int coeff1a, int coeff1b, int coeff1c, int coeff2a,
                                           int coeff2b, int coeff2c, int coeff3a, int coeff3b, int coeff3c, int cycle);

    private static native int GuidedFilter(int[] dst, int width, int height, int flag, int radius, float eps, int kind);

    private static native int HighPassSharpen(int[] dst, int width, int height, float p, int kind);

    private static native int AdaptHistEqualize(int[] dst, int width, int height, int gridx, int gridy, float clip,
                                                 int islab);

    private static native int Crystalize(int[] dst, int width, int height, int size);

    private static native int SoftGlow(int[] dst, int width, int height, int flag, int radius, int brightness);

    private static native int Kaleidoscope(int[] pixels, int imageWidth, int imageHeight,
                                           int type, int angel, int x, int y, int radius);


    /**
     * Returns null when the asset cannot be opened or BitmapFactory cannot decode it;
     * try-with-resources closes the stream either way.
     */
    public static Bitmap loadAssetBitmap(Context context, String assetname) {

        Bitmap bm = null;

        try (InputStream open = context.getAssets().open(assetname)) {

            bm = BitmapFactory.decodeStream(open);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bm;

    }

    /**
     * Returns false only when the texture asset yields no bitmap. mixVal goes to the native fval
     * parameter and fun selects the native texture function, so each caller pairs an asset with
     * its function number.
     */
    public static boolean applyTextureFile(int[] pixels, int imageWidth, int imageHeight, int fun, String asset, float mixVal) {
        Bitmap bmp = loadAssetBitmap(appContext, asset);
        if (bmp != null) {

            int bmpw = bmp.getWidth();
            int bmph = bmp.getHeight();

            // convert bmp to argb data
            int[] bmpdata = new int[bmpw * bmph];
            bmp.getPixels(bmpdata, 0, bmpw, 0, 0, bmpw, bmph);

            // apply texture
            Mtxx(pixels, imageWidth, imageHeight, bmpdata, bmpw, bmph, mixVal, fun);
            return true;
        }
        return false;
    }

    /**
     * Indices 0 to 3 pick the snow, life, oil and cq textures with mix value 100. Any other index
     * assigns no asset and sets mix value 1. The index itself is passed on as the texture
     * function.
     */
    public static boolean applyTextureByIndex(int [] pixels, int imageWidth, int imageHeight, int index) {
        String asset = "";
        float mixVal = 100;
        if (index == 0) {
            asset = "texture/texsnow.jpg";
        }
        else if (index == 1) {
            asset = "texture/texlife.jpg";
        }
        else if (index == 2) {
            asset = "texture/texoil.jpg";
        }
        else if (index == 3) {
            asset = "texture/texcq.jpg";
        }
        else {
            mixVal = 1;
        }
        return applyTextureFile(pixels, imageWidth, imageHeight, index, asset, mixVal);
    }

    public static boolean applyOilTexture(int [] pixels, int imageWidth, int imageHeight, float mixVal) {
        return  applyTextureFile(pixels, imageWidth, imageHeight, 2, "texture/texoil.jpg", mixVal);
    }

    public static boolean applySnowTexture(int [] pixels, int imageWidth, int imageHeight, int index, float mixVal) {
        // Index 0 uses the base snow texture; any other index n reads texture/snow/n.jpg, so 3
        // gives texture/snow/3.jpg. Function 0 is used in both cases.
        String asset = index == 0 ? "texture/texsnow.jpg" : "texture/snow/"+index+".jpg";
        return applyTextureFile(pixels, imageWidth, imageHeight, 0, asset, mixVal);
    }

    public static boolean applyLifeOrCqTexture(int [] pixels, int imageWidth, int imageHeight, boolean isCq, float mixVal) {
        String asset = isCq ? "texture/texcq.jpg" : "texture/texlife.jpg";
        // Function numbers match applyTextureByIndex: 3 for cq and 1 for life.
        return applyTextureFile(pixels, imageWidth, imageHeight, isCq ? 3 : 1, asset, mixVal);
    }

    /**
     * Names assets like applySnowTexture but under texture/pencil, with texcvp.jpg for index 0.
     * Gradient type 1, jittering 5 and jitter sigma 1.5 are fixed, and the last CvPencil argument
     * is 1 for a normal texture and 0 otherwise.
     */
    public static boolean applyPencilTexture(int [] pixels, int imageWidth, int imageHeight, boolean normalTexture, int index) {
        String asset = index == 0 ? "texture/texcvp.jpg" : "texture/pencil/"+index+".jpg";
        Bitmap bmp = loadAssetBitmap(appContext, asset);
        if (bmp != null) {
            // Serializes callers of this method, so only one copy and CvPencil call runs through
            // it at a time.
            synchronized(lock) {
                int bmpw = bmp.getWidth();
                int bmph = bmp.getHeight();

                // convert bmp to argb data
                int[] bmpdata = new int[bmpw * bmph];
                bmp.getPixels(bmpdata, 0, bmpw, 0, 0, bmpw, bmph);

                CvPencil(pixels, imageWidth, imageHeight, bmpdata, bmpw, bmph, 1, 5, 1.5f, normalTexture ? 1 : 0);
            }
            return true;
        }
        return false;
    }

    public static boolean applyPenTexture(int [] pixels, int imageWidth, int imageHeight, boolean normalTexture, int index) {
        // Uses texpen.jpg for index 0 and the texture/pencil folder otherwise; draw type 1 and
        // sigma 5.0 are fixed.
        String asset = index == 0 ? "texture/texpen.jpg" : "texture/pencil/"+index+".jpg";
        Bitmap bmp = loadAssetBitmap(appContext, asset);
        if (bmp != null) {
            int bmpw = bmp.getWidth();
            int bmph = bmp.getHeight();
            int[] bmpdata = new int[bmpw * bmph];
            bmp.getPixels(bmpdata, 0, bmpw, 0, 0, bmpw, bmph);
            pencildraw(pixels, imageWidth, imageHeight, bmpdata, bmpw, bmph, 1, 5.0f);
            // The texture bitmap is recycled only after its pixels are copied and the native call
            // returns, and must not be used afterwards.
            bmp.recycle();
            return true;
        }
        return false;
    }

    public static boolean applyOilPaint(int [] pixels, int imageWidth, int imageHeight, int radius) {
        OilPaint(pixels, imageWidth, imageHeight, radius, 50);
        return true;
    }
    public static boolean applyGta5Style(int [] pixels, int imageWidth, int imageHeight, int colorcounts, int stride) {
        Gta5Style(pixels, imageWidth, imageHeight, colorcounts, stride);
        return true;
    }

    public static boolean applyLineDrawing(int [] pixels, int imageWidth, int imageHeight, float range) {
        // Block size 4, three colours and a minimum of 1.0 are fixed; range becomes the maximum
        // colour value.
        LineDrawing(pixels, imageWidth, imageHeight, 4, 3, 1.0f, range);
        return true;
    }

    /**
     * Leaves the pixels as they are and returns true, so it fits the same call pattern as the
     * other filters.
     */
    public static boolean applyPassThrough(int [] pixels, int imageWidth, int imageHeight) {
        return true;
    }

    public static boolean applyCoherenceFilter(int [] pixels, int imageWidth, int imageHeight, int linew, float range, int colorcounts) {
        // Stroke width is fixed at 11; linew is the radius, range the sharpness and colorcounts
        // the flag.
        CoherenceFilter(pixels, imageWidth, imageHeight, linew, 11, range, colorcounts);
        return true;
    }

    public static boolean applyHazeRemove(int [] pixels, int imageWidth, int imageHeight) {
        hazeRemove(pixels, imageWidth, imageHeight, 0);
        return true;
    }

    public static boolean applyWeave(int [] pixels, int imageWidth, int imageHeight, int stride, int type, int minD) {
        Weave(pixels, imageWidth, imageHeight, stride, type, minD);
        return true;
    }

    public static boolean applyLookThroughGlass(int [] pixels, int imageWidth, int imageHeight, int minD) {
        LookThroughGlass(pixels, imageWidth, imageHeight, minD);
        return true;
    }

    public static boolean applyLensFlares(int [] pixels, int imageWidth, int imageHeight, int type) {
        // Type 1 sets the flare position argument to 50, type 2 to half the width and type 3 to
        // the width minus 50, each with alpha 100. Width 1080 gives 540 for type 2 and 1030 for
        // type 3. Any other type sends 0 with alpha 0. The native type argument is always 100.
        int stride = 0;
        int alpha = 0;
        if (type == 1) {
            stride = 50; alpha = 100;
        }
        else if (type == 2) {
            stride = imageWidth / 2; alpha = 100;
        }
        else if (type == 3) {
            stride = imageWidth-50; alpha = 100;
        }
        LenFlares(pixels, imageWidth, imageHeight, stride, alpha, 100);
        return true;
    }

    public static boolean applyVibrance(int [] pixels, int imageWidth, int imageHeight, int value) {
        Vibrance(pixels, imageWidth, imageHeight, value);
        return true;
    }

    public static boolean applyTemperature(int [] pixels, int imageWidth, int imageHeight, int value) {
        Temperatrue(pixels, imageWidth, imageHeight, value);
        return true;
    }

    public static boolean applyZoomBlur(int [] pixels, int imageWidth, int imageHeight, int stride) {
        // The zoom centre is the image centre, so (960, 540) for 1920 by 1080; amount is fixed at
        // 3.
        ZoomBlur(pixels, imageWidth, imageHeight, stride, 3, imageWidth/2, imageHeight/2);
        return true;
    }

    /**
     * AutoLevel picks its variant from the last argument. Variant 1 here takes the caller's
     * threshold with ins 1, while the Mid, Three, Four and Five wrappers send threshold 0 with
     * variants 2 to 5.
     */
    public static boolean applyAutoLevelStrength(int[] pixels, int imageWidth, int imageHeight, float threshold) {
        AutoLevel(pixels, imageWidth, imageHeight, threshold, 1, 0, 1);
        return true;
    }

    public static boolean applyAutoLevelMid(int[] pixels, int imageWidth, int imageHeight) {
        // The level is half the shorter side: 1920 by 1080 gives 540, and a square image uses half
        // its width.
        int level = 0;
        if (imageWidth > imageHeight) {
            level = imageHeight/2;
        } else {
            level = imageWidth/2;
        }
        AutoLevel(pixels, imageWidth, imageHeight, 0, 0, level, 2);
        return true;
    }

    public static boolean applyAutoLevelThree(int[] pixels, int imageWidth, int imageHeight) {
        AutoLevel(pixels, imageWidth, imageHeight, 0, 0, 0, 3);
        return true;
    }

    public static boolean applyAutoLevelFour(int[] pixels, int imageWidth, int imageHeight) {
        AutoLevel(pixels, imageWidth, imageHeight, 0, 0, 0, 4);
        return true;
    }

    public static boolean applyAutoLevelFive(int[] pixels, int imageWidth, int imageHeight) {
        AutoLevel(pixels, imageWidth, imageHeight, 0, 0, 0, 5);
        return true;
    }

    /**
     * Returns the native blur measure unchanged; FaceDetectHelper.getBlurDegree calls this with
     * cof 0.
     */
    public static float detectBlur(int[] pixels, int imageWidth, int imageHeight, int cof) {
        return BlurDetection(pixels, imageWidth, imageHeight, cof);
    }

    public static boolean applyPencilSketch(int[] pixels, int imageWidth, int imageHeight, boolean enhance) {
        // When SoLoader.isNotArmV7 reports true, the sketch is skipped, the pixels stay unchanged
        // and true is still returned.
        if (SoLoader.isNotArmV7()) {
            return true;
        }
        // Uses the same texture and gradient settings as applyPencilTexture with index 0, but
        // sends 3 when enhanced and 2 otherwise, and takes no lock.
        Bitmap bmp = loadAssetBitmap(appContext, "texture/texcvp.jpg");
        if (bmp != null) {
            int bmpw = bmp.getWidth();
            int bmph = bmp.getHeight();

            // convert bmp to argb data
            int[] bmpdata = new int[bmpw * bmph];
            bmp.getPixels(bmpdata, 0, bmpw, 0, 0, bmpw, bmph);

            // apply pencil texture
            CvPencil(pixels, imageWidth, imageHeight, bmpdata, bmpw, bmph, 1, 5, 1.5f, enhance ? 3 : 2);
            return true;
        }
        return false;
    }

    public static boolean decolorize(int[] pixels, int imageWidth, int imageHeight, int value) {
        // Unlike most wrappers, this one reports the native status: true only when Decolorization
        // returns 0.
        return Decolorization(pixels, imageWidth, imageHeight, value) == 0;
    }

    /**
     * Level 1, 2 or 3 chooses which of the three coefficient triples receives the caller's red,
     * green and blue shifts, and the other two triples stay 0. A level outside 1 to 3 sends all
     * zeros. keepLuminosity is passed last as 1 or 0.
     */
    public static boolean applyColorBalance(int[] pixels, int imageWidth, int imageHeight, int rCyan, int gMagenta, int bYellow, int level,
                                            boolean keepLuminosity) {
        int i1r = 0, i1g = 0, i1b = 0;
        int i2r = 0, i2g = 0, i2b = 0;
        int i3r = 0, i3g = 0, i3b = 0;
        if (level == 1) {
            i1r = rCyan; i1g = gMagenta; i1b = bYellow;
        } else if (level == 2) {
            i2r = rCyan; i2g = gMagenta; i2b = bYellow;
        } else if (level == 3) {
            i3r = rCyan; i3g = gMagenta; i3b = bYellow;
        }
        ColorBalance(pixels, imageWidth, imageHeight, i1r, i1g, i1b, i2r, i2g, i2b,
                i3r, i3g, i3b, keepLuminosity ? 1 : 0);
        return true;
    }

    /**
     * The four GuidedFilter wrappers differ only by kind 1 to 4. Radius is passed only for kind 2
     * and epsilon only for kind 3; the others send 0 for both.
     */
    public static boolean applyGuidedFilter(int[] pixels, int imageWidth, int imageHeight, int value) {
        GuidedFilter(pixels, imageWidth, imageHeight, value, 0, 0.0f, 1);
        return true;
    }

    public static boolean applyGuidedFilterRadius(int[] pixels, int imageWidth, int imageHeight, int value, int radius) {
        GuidedFilter(pixels, imageWidth, imageHeight, value, radius, 0.0f, 2);
        return true;
    }

    public static boolean applyGuidedFilterEpsilon(int[] pixels, int imageWidth, int imageHeight, int value, float epsilon) {
        GuidedFilter(pixels, imageWidth, imageHeight, value, 0, epsilon, 3);
        return true;
    }

    public static boolean applyGuidedFilterSmooth(int[] pixels, int imageWidth, int imageHeight, int value) {
        GuidedFilter(pixels, imageWidth, imageHeight, value, 0, 0.0f, 4);
        return true;
    }

    /**
     * Kind 1 sends p as 0, while kinds 2 and 3 send the caller's int value widened to float.
     */
    public static boolean applyHighPassSharpen(int[] pixels, int imageWidth, int imageHeight) {
        HighPassSharpen(pixels, imageWidth, imageHeight, 0.0f, 1);
        return true;
    }

    public static boolean applyHighPassSharpenLevelTwo(int[] pixels, int imageWidth, int imageHeight, int value) {
        HighPassSharpen(pixels, imageWidth, imageHeight, value, 2);
        return true;
    }

    public static boolean applyHighPassSharpenLevelThree(int[] pixels, int imageWidth, int imageHeight, int value) {
        HighPassSharpen(pixels, imageWidth, imageHeight, value, 3);
        return true;
    }

    /**
     * @param nrow grid row
     * @param ncol grid column
     * @param value clipLimit
     */
    public static boolean applyAdaptHistEqualize(int[] pixels, int imageWidth, int imageHeight, int nrow, int ncol,
                                                 float value, boolean isLab) {
        AdaptHistEqualize(pixels, imageWidth, imageHeight, nrow, ncol, value, isLab ? 1 : 0);
        return true;
    }

    public static boolean applyCrystalize(int[] pixels, int imageWidth, int imageHeight, int radius) {
        Crystalize(pixels, imageWidth, imageHeight, radius);
        return true;
    }

    public static boolean applySoftGlow(int[] pixels, int imageWidth, int imageHeight, int strength, int radius, int brightness) {
        SoftGlow(pixels, imageWidth, imageHeight, strength, radius, brightness);
        return true;
    }

    public static boolean applyKaleidoscope(int[] pixels, int imageWidth, int imageHeight, int angle, int segment, int x, int y, int radius) {
        Kaleidoscope(pixels, imageWidth, imageHeight, angle, segment, x, y, radius);
        return true;
    }

    /**
     * Keeps the application context rather than the one passed in, then loads both native
     * libraries; it must run before any other method here.
     */
    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
        NativeLibLoader.loadPhotoCv(context);
        NativeLibLoader.loadSkinImageEx(context);
    }
}
