/*
 * Applies image effects to bitmaps, either at once through the static apply methods or on a worker
 * thread through the start methods. Most apply methods copy the source's pixels into an int array,
 * let one image routine edit that array in place, and build a new ARGB_8888 bitmap from it, so the
 * source is only read. applyColorMatrix draws through a color filter instead, and generateCurveLut
 * returns a table image of fixed size. Most start methods call onProcessStart on the caller's
 * thread and then start a worker; workers such as LevelEffectThread run one apply method and post
 * its result to the UI thread. The static tables hold the per-level presets that applyFilterPreset
 * reads.
 */
package com.torrorex.photo.editor.module.edit.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.torrorex.photo.editor.module.edit.EditModeManager;
import com.torrorex.photo.editor.module.senior.callback.BitmapCallback;
import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;
import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageFilter;
import com.torrorex.photo.face.ImageMath;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;
import com.torrorex.photo.filter.jni.FilterModule;

public class BitmapEffects {

    /**
     * Carries a finished bitmap to a BitmapCallback, so the result can be handed to another thread
     * as one Runnable; the bitmap, null or not, is passed on as is.
     */
    public static class SimpleResultRunnable implements Runnable {
        BitmapCallback callback;
        Bitmap bitmap;

        public SimpleResultRunnable(Bitmap bitmap, BitmapCallback callback) {
            this.bitmap = bitmap;
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onResult(bitmap);
        }
    }

    /**
     * Counterpart of SimpleResultRunnable for a SeniorCallback. The worker threads post it with
     * runOnUiThread, so onResult runs on the UI thread even when the result is null.
     */
    public static class ResultRunnable implements Runnable {
        SeniorCallback listener;
        Bitmap bitmap;

        public ResultRunnable(Bitmap bitmap, SeniorCallback listener) {
            this.bitmap = bitmap;
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onResult(bitmap);
        }
    }

    /**
     * onStart runs on the caller's thread before the worker starts, so it always comes before the
     * result callback. type and param become applyFilterPreset's type and param.
     */
    public static void startFilterPresetEffect(Context context, SeniorCallback listener, int type, Bitmap bitmap, int param) {
        listener.onProcessStart();
        LevelEffectThread thread = new LevelEffectThread(bitmap, type, param, context, listener);
        thread.start();
    }

    /**
     * StrengthEffectThread passes type to applyFloatEffect as its param, so only types 1 to 4
     * change the image, and strength becomes the value that routine receives.
     */
    public static void startStrengthEffect(Context context, SeniorCallback listener, Bitmap bitmap, int type, float strength) {
        listener.onProcessStart();
        StrengthEffectThread thread = new StrengthEffectThread(bitmap, type, strength, context, listener);
        thread.start();
    }

    /**
     * angle, segment, x and y reach applyKaleidoscope unchanged and in this order; the routine
     * also gets a trailing 0 that the caller cannot set.
     */
    public static void startKaleidoscopeEffect(Context context, SeniorCallback listener, Bitmap bitmap, int angle, int segment, int x, int y) {
        listener.onProcessStart();
        FourParamEffectThread thread = new FourParamEffectThread(bitmap, angle, segment, x, y, context, listener);
        thread.start();
    }

    /**
     * The worker runs applySoftGlow, so a null or recycled bitmap gives the listener a null result
     * instead of making the thread fail.
     */
    public static void startSoftGlowEffect(Context context, SeniorCallback listener, Bitmap bitmap, int radius, int threshold, int intensity) {
        listener.onProcessStart();
        ThreeParamEffectThread thread = new ThreeParamEffectThread(bitmap, radius, threshold, intensity, context, listener);
        thread.start();
    }

    public static void startRgbAdjustEffect(Context context, SeniorCallback listener, Bitmap bitmap, int hue, int saturation, int lightness) {
        listener.onProcessStart();
        ThreeParamSecondEffectThread thread = new ThreeParamSecondEffectThread(bitmap, hue, saturation, lightness, context, listener);
        thread.start();
    }

    /**
     * type comes before bitmap here, unlike most starters; the task constructor receives the
     * arguments in the order they arrive.
     */
    public static void startTypedEffect(Context context, SeniorCallback listener, int type, Bitmap bitmap, int strength) {
        listener.onProcessStart();
        ModeBitmapTask thread = new ModeBitmapTask(type, bitmap, strength, context, listener);
        thread.start();
    }

    /**
     * The task receives bitmap, the three balance values, range and keepLuminosity in the same
     * order that applyColorBalanceEffect takes them.
     */
    public static void startColorBalanceEffect(Context context, SeniorCallback listener, Bitmap bitmap, int cyanRed, int magentaGreen, int yellowBlue, int range, boolean keepLuminosity) {
        listener.onProcessStart();
        RegionBitmapTask thread = new RegionBitmapTask(bitmap, cyanRed, magentaGreen, yellowBlue, range, keepLuminosity, context, listener);
        thread.start();
    }

    public static void startGuidedFilterEffect(Context context, SeniorCallback listener, Bitmap bitmap, int value, int radius, int mode) {
        listener.onProcessStart();
        QuadBitmapTask thread = new QuadBitmapTask(bitmap, value, radius, mode, context, listener);
        thread.start();
    }

    /**
     * startMatrixEffect takes the same arguments but launches a different task class, so swapping
     * the two starters changes which worker runs.
     */
    public static void startBrightnessContrastEffect(Context context, SeniorCallback listener, Bitmap bitmap, int brightness, int contrast) {
        listener.onProcessStart();
        PairBitmapTask thread = new PairBitmapTask(bitmap, brightness, contrast, context, listener);
        thread.start();
    }


    public static void startToneSaturationEffect(Context context, SeniorCallback listener, Bitmap bitmap, int tone, int saturation) {
        listener.onProcessStart();
        SizedBitmapTask thread = new SizedBitmapTask(bitmap, tone, saturation, context, listener);
        thread.start();
    }

    public static void startMatrixEffect(Context context, SeniorCallback listener, Bitmap bitmap, int brightness, int contrast) {
        listener.onProcessStart();
        ScaledBitmapTask thread = new ScaledBitmapTask(bitmap, brightness, contrast, context, listener);
        thread.start();
    }

    /**
     * Sends no onProcessStart, unlike the other starters, and reports to a BitmapCallback rather
     * than a SeniorCallback.
     */
    public static void startLutGenerate(Context context, BitmapCallback listener, Bitmap bitmap) {
        SingleBitmapTask thread = new SingleBitmapTask(bitmap, context, listener);
        thread.start();
    }

    /**
     * One preset for applyCoherenceFilter, passed as size, strength, radius in that order;
     * MODE_ABSTRACT with param 2 gives 15, 0.8f, 6.
     */
    public static class KernelConfig {
        public int size;
        public float strength;
        public int radius;

        KernelConfig(int s, float str, int r) {
            size = s;
            strength = str;
            radius = r;
        }
    }

    /**
     * applyFilterPreset reads every table below at index param - 1, so param 1 picks the first
     * entry and param must stay within the table's length. For example, MODE_WHITENING with param
     * 2 uses skin radius 6, and MODE_DERMABRASION with param 3 uses step 6.
     */
    public static final int[] skinRadii = new int[]{3, 6, 9};
    public static final int[] skinSteps = new int[]{2, 4, 6};
    public static final float[] noiseLevels = new float[]{30.0f, 70.0f, 100.0f};
    public static final int[] blurRadii = new int[]{3, 6, 10};
    /**
     * Read by MODE_LINE: param 3 gives a scale of 3.0f.
     */
    public static float[] scales = new float[]{0.5f, 1.0f, 3.0f};

    /**
     * Five MODE_WEAVE levels. Column 0 is passed as both the first and the third argument and
     * column 1 as the second, so param 4 calls applyWeave with 20, 1, 20.
     */
    public static final int[][] mosaicParams = new int[][]{
            {3, 1, 1}, {7, 1, 1}, {10, 1, 1}, {20, 1, 1}, {30, 1, 1}
    };
    /**
     * MODE_LOOK_THROUGH_GLASS uses this table for params 1 to 3; param 4 goes to a filter preset
     * instead.
     */
    public static final int[] stepSizes = new int[]{5, 10, 15};

    /**
     * MODE_ABSTRACT levels 1 to 3; param 11 skips this table and calls applyGta5Style.
     */
    public static final KernelConfig[] kernelConfigs = new KernelConfig[]{
            new KernelConfig(9, 0.6f, 4),
            new KernelConfig(15, 0.8f, 6),
            new KernelConfig(31, 1.0f, 8)
    };

    /**
     * Eight MODE_HSL levels, each row given to adjustHsl in the same positions as applyRgbAdjust's
     * hue, saturation and lightness; param 4 gives 0, -40, 5.
     */
    public static final int[][] adjustParams = new int[][]{
            {215, 25, 0}, {0, 30, 0}, {0, 10, 0}, {0, -40, 5},
            {5, 20, 0}, {35, 25, 0}, {0, 50, 0}, {5, 20, 0}
    };

    /**
     * Five MODE_FIRE levels, each row passed in order as fires' three values; param 3 gives 600,
     * 50, 3.
     */
    public static final int[][] filterParams = new int[][]{
            {300, 50, 1}, {500, 50, 2}, {600, 50, 3}, {800, 50, 3}, {900, 50, 4}
    };

    /**
     * Six MODE_KELVIN levels; each entry goes to photoFilter together with a fixed 32 and false.
     */
    public static final int[] colorTints = new int[]{
            35564, 38650, 45547, 16739584, 16735488, 16758016
    };

    /**
     * MODE_PELLET levels 1 to 3 for applyCrystalize; param 11 uses a filter preset instead.
     */
    public static final int[] pixelSizes = new int[]{5, 10, 15};
    /**
     * radiiX, radiiY and flags are read at the same index for MODE_SMOG, so param 3 gives radii 3
     * and 3 with the flag false, and param 4 gives 3, 3 and true.
     */
    public static final int[] radiiX = new int[]{1, 1, 3, 3, 5, 5};
    public static final int[] radiiY = new int[]{1, 1, 3, 3, 5, 5};
    public static final boolean[] flags = new boolean[]{false, true, false, true, false, true};

    /**
     * Gives null for a null or recycled source, whereas applyFilterPreset hands the source itself
     * back.
     */
    public static Bitmap applyDeform(Bitmap src, int startX, int startY, int endX, int endY) {
        Bitmap result = null;
        if (src != null && !src.isRecycled()) {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            ImageAdjust.deform(data, width, height, startX, startY, endX, endY);
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    // Returns the source bitmap unchanged when it is unusable or param is negative.
    public static Bitmap applyFilterPreset(Bitmap src, int type, int param) {
        Bitmap result = src;
        // Table-driven branches below need param from 1 up to their table's length. Branches that
        // pass param straight through or test exact values accept any non-negative param.
        if (src != null && !src.isRecycled() && param >= 0) {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            int idx = param - 1;
            if (type == EditModeManager.MODE_WHITENING) {
                ImageProcess.skinimage(data, width, height, 1, 1, skinRadii[idx]);
            } else if (type == EditModeManager.MODE_DERMABRASION) {
                ImageProcess.skinimage(data, width, height, 1, skinSteps[idx], 1);
            } else if (type == EditModeManager.MODE_FIRE) {
                ImageFilter.fires(data, width, height, filterParams[idx][0], filterParams[idx][1], filterParams[idx][2]);
            } else if (type == EditModeManager.MODE_WEAVE) {
                ImageProcessex.applyWeave(data, width, height, mosaicParams[idx][0], mosaicParams[idx][1], mosaicParams[idx][0]);
            } else if (type == EditModeManager.MODE_LOOK_THROUGH_GLASS) {
                // Preset 43 is the same one MODE_SPRAY applies for every param.
                if (param == 4) {
                    FilterModule.applyFilter(43, data, width, height);
                } else {
                    ImageProcessex.applyLookThroughGlass(data, width, height, stepSizes[idx]);
                }
            } else if (type == EditModeManager.MODE_LENS_FLARES) {
                ImageProcessex.applyLensFlares(data, width, height, param);
            } else if (type == EditModeManager.MODE_SMOG) {
                // 11 selects haze removal and lies outside the six table levels used for params 1
                // to 6.
                if (param == 11) {
                    ImageProcessex.applyHazeRemove(data, width, height);
                } else {
                    ImageProcessex.applyAdaptHistEqualize(data, width, height, radiiX[idx], radiiY[idx], 0.01f, flags[idx]);
                }
            } else if (type == EditModeManager.MODE_FISHEYE) {
                // A param other than 1, 2 or 3 leaves the pixels untouched, yet a new copy is
                // still returned; the same holds in the other branches that test exact param
                // values.
                if (param == 1) {
                    FilterModule.applyFilter(7, data, width, height);
                } else if (param == 2) {
                    FilterModule.applyFilter(53, data, width, height);
                } else if (param == 3) {
                    FilterModule.applyFilter(107, data, width, height);
                }
            } else if (type == EditModeManager.MODE_SPRAY) {
                FilterModule.applyFilter(43, data, width, height);
            } else if (type == EditModeManager.MODE_RIBBON) {
                if (param == 1) {
                    FilterModule.applyFilter(66, data, width, height);
                } else if (param == 2) {
                    FilterModule.applyFilter(126, data, width, height);
                }
            } else if (type == EditModeManager.MODE_PELLET) {
                if (param == 11) {
                    FilterModule.applyFilter(95, data, width, height);
                } else {
                    ImageProcessex.applyCrystalize(data, width, height, pixelSizes[idx]);
                }
            } else if (type == EditModeManager.MODE_WHITE_BALANCE) {
                // Params 1 to 6 each pick a different routine; only params 1 and 6 take a fixed
                // strength.
                if (param == 1) {
                    ImageProcessex.applyAutoLevelStrength(data, width, height, 0.001f);
                } else if (param == 2) {
                    ImageProcessex.applyAutoLevelMid(data, width, height);
                } else if (param == 3) {
                    ImageProcessex.applyAutoLevelThree(data, width, height);
                } else if (param == 4) {
                    ImageProcessex.applyAutoLevelFour(data, width, height);
                } else if (param == 5) {
                    ImageProcessex.applyAutoLevelFive(data, width, height);
                } else if (param == 6) {
                    ImageFilter.adaptiveGamma(data, width, height, 0.1f);
                }
            } else if (type == EditModeManager.MODE_HSL) {
                // The trailing 0 is fixed here, just as in applyRgbAdjust.
                ImageAdjust.adjustHsl(data, width, height, adjustParams[idx][0], adjustParams[idx][1], adjustParams[idx][2], 0);
            } else if (type == EditModeManager.MODE_KELVIN) {
                ImageFilter.photoFilter(data, width, height, colorTints[idx], 32, false);
            } else if (type == EditModeManager.MODE_AUTO) {
                // These are the same four routines applyFloatEffect selects by the same numbers,
                // here with fixed values: 1, 0.001f, 0.02f and 0.2f.
                if (param == 1) {
                    ImageAdjust.histEqualize(data, width, height, 1);
                } else if (param == 2) {
                    ImageProcessex.applyAutoLevelStrength(data, width, height, 0.001f);
                } else if (param == 3) {
                    ImageAdjust.autoContrast(data, width, height, 0.02f, 1);
                } else if (param == 4) {
                    ImageFilter.adaptiveGamma(data, width, height, 0.2f);
                }
            } else if (type == EditModeManager.MODE_DISCOLORATION) {
                ImageProcessex.decolorize(data, width, height, param);
            } else if (type == EditModeManager.MODE_SHARPEN) {
                if (param == 1) {
                    ImageProcessex.applyHighPassSharpen(data, width, height);
                } else if (param == 2) {
                    ImageProcessex.applyHighPassSharpenLevelThree(data, width, height, 20);
                }
            } else if (type != EditModeManager.FILTER_RESERVED_308 && type != EditModeManager.FILTER_SCENERY && type != EditModeManager.FILTER_PEOPLE && type != EditModeManager.FILTER_BEAUTIFUL && type != EditModeManager.FILTER_FILM && type != EditModeManager.FILTER_LOMO && type != EditModeManager.FILTER_DECOLOR && type != EditModeManager.FILTER_ART && type != EditModeManager.FILTER_RESERVED_307 && type != EditModeManager.FILTER_STRONG && type != EditModeManager.FILTER_REMINISCENCE) {
                if (type == EditModeManager.MODE_SNOW) {
                    // param goes through unchanged, with a fixed 100.0f.
                    ImageProcessex.applySnowTexture(data, width, height, param, 100.0f);
                } else if (type == EditModeManager.MODE_COLOR_PAN) {
                    // 11 turns the texture flag off with a fixed 100.0f; params 1 to 3 turn it on
                    // with noiseLevels, so param 2 gives 70.0f.
                    if (param == 11) {
                        ImageProcessex.applyLifeOrCqTexture(data, width, height, false, 100.0f);
                    } else {
                        ImageProcessex.applyLifeOrCqTexture(data, width, height, true, noiseLevels[idx]);
                    }
                } else if (type == EditModeManager.MODE_GREASE_PAINT) {
                    ImageProcessex.applyOilTexture(data, width, height, noiseLevels[idx]);
                } else if (type == EditModeManager.MODE_PENCIL) {
                    // The routine gets param - 1 itself, not a table entry, so param 1 passes 0.
                    ImageProcessex.applyPenTexture(data, width, height, false, param - 1);
                } else if (type == EditModeManager.MODE_OIL_PAINT) {
                    ImageProcessex.applyOilPaint(data, width, height, blurRadii[idx]);
                } else if (type == EditModeManager.MODE_LINE) {
                    ImageProcessex.applyLineDrawing(data, width, height, scales[idx]);
                } else if (type == EditModeManager.MODE_ABSTRACT) {
                    if (param == 11) {
                        ImageProcessex.applyGta5Style(data, width, height, 5, 50);
                    } else {
                        ImageProcessex.applyCoherenceFilter(data, width, height,
                                kernelConfigs[idx].size,
                                kernelConfigs[idx].strength,
                                kernelConfigs[idx].radius);
                    }
                } else if (type == EditModeManager.MODE_CARICATURE) {
                    if (param == 1) {
                        ImageProcessex.applyPencilSketch(data, width, height, true);
                    } else if (param == 2) {
                        ImageProcessex.applyPencilSketch(data, width, height, false);
                    }
                } else if (type == EditModeManager.MODE_COLOR_BALANCE) {
                    // Uses applyColorBalanceEffect's argument order with all three balance values
                    // fixed at 100, param as the range and keepLuminosity true.
                    ImageProcessex.applyColorBalance(data, width, height, 100, 100, 100, param, true);
                } else if (type == EditModeManager.MODE_FILTERING) {
                    // Params 1 to 3 match applyModeEffect's modes 0 to 2 with value 10; param 2
                    // fixes the radius at 300.
                    if (param == 1) {
                        ImageProcessex.applyGuidedFilter(data, width, height, 10);
                    } else if (param == 2) {
                        ImageProcessex.applyGuidedFilterRadius(data, width, height, 10, 300);
                    } else if (param == 3) {
                        ImageProcessex.applyGuidedFilterEpsilon(data, width, height, 10, 0.01f);
                    }
                } else if (type == EditModeManager.MODE_BLUR) {
                    // Params 1 to 3 use ImageMath routines and param 4 uses ImageProcessex; all of
                    // them take 25 except the radial blur, which takes 5.
                    if (param == 1) {
                        ImageMath.applyMotionBlur(data, width, height, 25);
                    } else if (param == 2) {
                        ImageMath.applyRadialBlur(data, width, height, 5);
                    } else if (param == 3) {
                        ImageMath.applySpinBlur(data, width, height, 25);
                    } else if (param == 4) {
                        ImageProcessex.applyZoomBlur(data, width, height, 25);
                    }
                } else if (type == EditModeManager.MODE_INVERSE) {
                    ImageAdjust.invert(data, width, height);
                }
            } else {
                // Types 300-310 pass param directly as the filter module preset id.
                FilterModule.applyFilter(param, data, width, height);
            }
            // Reached for every usable source, so an unmatched type or param still produces a
            // fresh bitmap with the original pixels.
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    /**
     * From here on, a null or recycled source gives null from every method rather than the source;
     * radius, threshold and intensity pass through unchanged.
     */
    public static Bitmap applySoftGlow(Bitmap src, int radius, int threshold, int intensity) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            ImageProcessex.applySoftGlow(data, width, height, radius, threshold, intensity);
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    public static Bitmap applyRgbAdjust(Bitmap src, int hue, int saturation, int lightness) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            ImageAdjust.adjustHsl(data, width, height, hue, saturation, lightness, 0);
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    public static Bitmap applyKaleidoscope(Bitmap src, int angle, int segment, int x, int y) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            // The trailing 0 after the point is fixed and cannot be set from the starter.
            ImageProcessex.applyKaleidoscope(data, width, height, angle, segment, x, y, 0);
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    /**
     * param picks the routine with the same numbering as MODE_AUTO, but value takes the place of
     * the fixed constants, so param 3 with 0.02f matches MODE_AUTO param 3. Any other param
     * returns an unchanged copy.
     */
    public static Bitmap applyFloatEffect(Bitmap src, int param, float value) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            if (param == 1) {
                // The cast drops the fraction, so a value of 2.9f reaches histEqualize as 2.
                ImageAdjust.histEqualize(data, width, height, (int) value);
            } else if (param == 2) {
                ImageProcessex.applyAutoLevelStrength(data, width, height, value);
            } else if (param == 3) {
                ImageAdjust.autoContrast(data, width, height, value, 1);
            } else if (param == 4) {
                ImageFilter.adaptiveGamma(data, width, height, value);
            }
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    public static Bitmap applyBrightnessContrast(Bitmap src, int brightness, int contrast) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            // Both values go to one routine in a single pass over the array.
            ImageAdjust.adjustBrightnessContrast(data, width, height, brightness, contrast);
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    public static Bitmap applySequentialEffect(Bitmap src, int tone, int saturation) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            // Vibrance runs first with saturation, then temperature with tone, the reverse of the
            // parameter order; swapping the calls changes what input the second routine sees.
            ImageProcessex.applyVibrance(data, width, height, saturation);
            ImageProcessex.applyTemperature(data, width, height, tone);
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    /**
     * Mode 0 uses only value, mode 1 uses both values, and mode 2 uses value with a fixed 0.01.
     * radius matters only in mode 1, and any other mode returns an unchanged copy.
     */
    public static Bitmap applyModeEffect(Bitmap src, int value, int radius, int mode) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            if (mode == 0) {
                ImageProcessex.applyGuidedFilter(data, width, height, value);
            } else if (mode == 1) {
                ImageProcessex.applyGuidedFilterRadius(data, width, height, value, radius);
            } else if (mode == 2) {
                ImageProcessex.applyGuidedFilterEpsilon(data, width, height, value, 0.01f);
            }
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    /**
     * Draws the source through a color filter onto a new blank bitmap of the same size instead of
     * editing a pixel array.
     */
    public static Bitmap applyColorMatrix(Bitmap src, int brightness, int contrast) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int height = src.getHeight();
            int width = src.getWidth();
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ColorMatrix colorMatrix = new ColorMatrix();
            // Both adjustments go into the same matrix before the filter is built from it, so one
            // draw applies brightness and then contrast.
            ColorMatrixHelper.applyBrightness(colorMatrix, brightness);
            ColorMatrixHelper.applyContrast(colorMatrix, contrast);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            Canvas canvas = new Canvas(result);
            // Drawing at the origin with no scaling covers the whole target, since both bitmaps
            // have the same size.
            canvas.drawBitmap(src, 0.0f, 0.0f, paint);
        }
        return result;
    }

    /**
     * The source pixels only feed buildCurveLut; the returned bitmap is the table, not an edited
     * photo.
     */
    public static Bitmap generateCurveLut(Bitmap src) {
        if (src == null || src.isRecycled()) {
            return null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            // The table size is fixed whatever the source's size: even a 4000 by 3000 source
            // yields 512 by 256, that is 131072 pixels.
            int lutWidth = 512;
            int lutHeight = 256;
            int[] lutData = new int[lutWidth * lutHeight];
            ImageMath.buildCurveLut(data, width, height, lutData, lutWidth, lutHeight);
            return Bitmap.createBitmap(lutData, lutWidth, lutHeight, Bitmap.Config.ARGB_8888);
        }
    }

    public static Bitmap applyColorBalanceEffect(Bitmap src, int cyanRed, int magentaGreen, int yellowBlue, int range, boolean keepLuminosity) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            // Every value passes straight through; the MODE_COLOR_BALANCE preset calls the same
            // routine with 100, 100, 100 and true.
            ImageProcessex.applyColorBalance(data, width, height, cyanRed, magentaGreen, yellowBlue, range, keepLuminosity);
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    /**
     * type picks one of five routines, each given param as its only setting; any other type
     * returns an unchanged copy.
     */
    public static Bitmap applyTypedAdjust(int type, Bitmap src, int param) {
        Bitmap result;
        if (src == null || src.isRecycled()) {
            result = null;
        } else {
            int width = src.getWidth();
            int height = src.getHeight();
            int[] data = new int[width * height];
            src.getPixels(data, 0, width, 0, 0, width, height);
            if (type == EditModeManager.MODE_POSTERIZE) {
                ImageAdjust.posterize(data, width, height, param);
            } else if (type == EditModeManager.MODE_VIBRANCE) {
                ImageAdjust.vibrance(data, width, height, param);
            } else if (type == EditModeManager.MODE_THRESHOLD) {
                ImageAdjust.threshold(data, width, height, param);
            } else if (type == EditModeManager.MODE_RESERVED_202) {
                // param is scaled down by ten as a float, so 5 becomes 0.5f.
                ImageFilter.adaptiveGamma(data, width, height, (float) param / 10.0f);
            } else if (type == EditModeManager.MODE_RESERVED_503) {
                ImageFilter.ruddyFace(data, width, height, param, false);
            }
            result = Bitmap.createBitmap(data, width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }
}
