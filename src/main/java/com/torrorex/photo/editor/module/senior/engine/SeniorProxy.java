/*
 * Entry point that starts background image operations and reports back through one SeniorCallback.
 * Each apply method calls onProcessStart synchronously, initializes the image modules it needs
 * with the stored context, and starts a new thread that receives this proxy. EffectTask and
 * AdjustTask read the context and callback from that proxy and post their results to the UI
 * thread. The static tables give per-level parameters, indexed at level - 1, and the MODE_* values
 * select the EffectTask branch.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.photo.editor.module.senior.callback.SeniorCallback;
import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageFilter;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;

/**
 * 功能:入口
 */
public class SeniorProxy {
    /**
     * Lazy singleton built with double-checked locking; volatile makes the published instance
     * visible to other threads.
     */
    private static volatile SeniorProxy instance;
    /**
     * Global flag read by EffectTask for MODE_5 when a task runs, so changing it affects every
     * later MODE_5 result.
     */
    public static boolean alternateMode = false;

    /**
     * Mode codes compared in EffectTask. An EffectTask given MODE_GAMMA, MODE_POSTERIZE,
     * MODE_VIBRANCE, MODE_THRESHOLD, MODE_106 or MODE_109 matches no branch and posts a bitmap
     * rebuilt from the unchanged pixels.
     */
    public static final int MODE_0 = 0;
    public static final int MODE_SNOW = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_3 = 3;
    public static final int MODE_4 = 4;
    public static final int MODE_5 = 5;
    public static final int MODE_OIL_PAINT = 6;
    public static final int MODE_7 = 7;
    public static final int MODE_LINE_DRAWING = 8;
    public static final int MODE_9 = 9;
    public static final int MODE_COHERENCE = 10;
    public static final int MODE_HAZE_REMOVE = 11;
    public static final int MODE_SKIN = 12;
    public static final int MODE_WEAVE = 13;
    public static final int MODE_LENS_FLARES = 14;
    public static final int MODE_AUTO_LEVEL = 15;
    public static final int MODE_PENCIL_SKETCH = 16;
    public static final int MODE_LOOK_THROUGH_GLASS = 17;
    public static final int MODE_FILTER = 18;
    public static final int MODE_FIRE = 19;
    public static final int MODE_GAMMA = 20;
    public static final int MODE_PHOTO_FILTER = 21;
    public static final int MODE_HSL = 101;
    public static final int MODE_102 = 102;
    public static final int MODE_POSTERIZE = 103;
    public static final int MODE_VIBRANCE = 104;
    public static final int MODE_THRESHOLD = 105;
    public static final int MODE_106 = 106;
    public static final int MODE_DECOLORIZE = 107;
    public static final int MODE_COLOR_BALANCE = 108;
    public static final int MODE_109 = 109;
    Context context;
    SeniorCallback callback;

    /**
     * The context and callback are kept from the first call only. Later calls with other arguments
     * get the existing instance unchanged, and after release the next call builds a new one.
     */
    public static SeniorProxy getInstance(Context context, SeniorCallback callback) {
        if (instance == null) {
            synchronized (SeniorProxy.class) {
                if (instance == null) {
                    instance = new SeniorProxy(context, callback);
                    Log.e("123", "new SeniorProxy" + instance);
                }
            }
        }
        return instance;
    }

    /**
     * Clears only the static reference; a proxy already held by a running task keeps its context
     * and callback.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * A new object's callback starts as null, so the callback passed in is always stored.
     */
    private SeniorProxy(Context context, SeniorCallback callback) {
        this.context = context;
        if (this.callback == null) {
            this.callback = callback;
        }
    }

    /**
     * tempCurrentBitmap is read later on the worker thread, so it should stay unrecycled and
     * unchanged until onResult arrives.
     */
    public void applyEffect(int mode, Bitmap tempCurrentBitmap, int level) {
        callback.onProcessStart();
        ImageProcess.init(context);
        ImageProcessex.initialize(context);
        ImageAdjust.init(context);
        EffectTask mTask = new EffectTask(this, tempCurrentBitmap, mode, level);
        mTask.start();
    }

    /**
     * hue, saturation and lightness go straight to ImageAdjust.adjustHsl.
     */
    public void applyAdjust(Bitmap mBitmap, int hue, int saturation, int lightness) {
        callback.onProcessStart();
        ImageAdjust.init(context);
        AdjustTask mTask = new AdjustTask(this, mBitmap, hue, saturation, lightness);
        mTask.start();
    }

    public void applyFilter(int mode, Bitmap mBitmap, int level) {
        callback.onProcessStart();
        ImageAdjust.init(context);
        ImageFilter.init(context);
        BasicAdjustThread mTask = new BasicAdjustThread(this, mBitmap, mode, level);
        mTask.start();
    }

    public void applyColorCurve(Bitmap mBitmap, int mode, float adjustment, int addRed, int addGreen, int addBlue) {
        callback.onProcessStart();
        ImageAdjust.init(context);
        AdjustThread mTask = new AdjustThread(this, mBitmap, mode, adjustment, addRed, addGreen, addBlue);
        mTask.start();
    }

    public void applyColorBalance(Bitmap mBitmap, int cyanRed, int magentaGreen, int yellowBlue, int range) {
        callback.onProcessStart();
        ImageAdjust.init(context);
        ProcessThread mTask = new ProcessThread(this, mBitmap, cyanRed, magentaGreen, yellowBlue, range);
        mTask.start();
    }

    public void applyGuidedFilter(Bitmap mBitmap, int value, int radius, int mode) {
        callback.onProcessStart();
        ImageAdjust.init(context);
        // mode is passed ahead of value and radius.
        ModeProcessThread mTask = new ModeProcessThread(this, mBitmap, mode, value, radius);
        mTask.start();
    }

    // 各效果按等级取参数，下标为 level - 1
    public static final int[][] ADJUST_PRESETS = new int[][]{
            {215, 25, 0},
            {0, 30, 0},
            {0, 10, 0},
            {0, -40, 5},
            {5, 20, 0},
            {35, 25, 0},
            {0, 50, 0},
            {5, 20, 0},
    };

    /**
     * Used for MODE_SKIN levels 1 to 3. Each pair supplies the last two skinimage arguments, so
     * level 2 passes 4 and 6.
     */
    public static final int SKIN_LEVELS[][] = new int[][]{
            {2, 3},
            {4, 6},
            {6, 9}
    };

    /**
     * Float strengths for MODE_0, MODE_2 and MODE_3 at levels 1 to 3.
     */
    public static final float[] INTENSITY_LEVELS = new float[]{
            30,
            70,
            100
    };

    /**
     * Indexed by level - 1 for MODE_PHOTO_FILTER, so levels 1..6.
     */
    public static final int[] COLORS = new int[]{0x8AEC, 0x96FA, 0xB1EB, 0xFF6D00, 0xFF5D00, 0xFFB500};
    /**
     * Rows for MODE_FIRE, levels 1..5, three arguments each.
     */
    public static final int[][] FILTER_PRESETS = new int[][]{
            {300, 50, 1},
            {500, 50, 2},
            {600, 50, 3},
            {800, 50, 3},
            {900, 50, 4}
    };
    /**
     * Not final, so a write here changes later MODE_LINE_DRAWING results.
     */
    public static float SCALE_LEVELS[] = new float[]{
            0.5f, 2f, 3f
    };

    /**
     * MODE_7 levels 1 to 3, with two guided-filter arguments per row.
     */
    public static final int[][] SMOOTH_PARAMS = new int[][]{
            {3, 30},
            {5, 50},
            {7, 70}
    };
    /**
     * Size argument for MODE_LOOK_THROUGH_GLASS at levels 1 to 3.
     */
    public static final int[] SIZE_LEVELS = new int[]{5, 10, 15};

    /**
     * MODE_WEAVE reads only columns 0 and 1, and column 0 is passed twice.
     */
    public static final int[][] BRIGHTNESS_PARAMS = new int[][]{
            {3, 1, 1},
            {7, 1, 1},
            {10, 1, 1},
            {20, 1, 1},
            {30, 1, 1}
    };
    /**
     * Radius for MODE_OIL_PAINT at levels 1 to 3; for example, level 3 passes 10.
     */
    public static final int[] RADIUS_LEVELS = new int[]{3, 6, 10};

    /**
     * MODE_COHERENCE levels 1..3. Level 11 takes a fixed path and does not read this table.
     */
    public static final EffectPreset[] KERNEL_PRESETS = new EffectPreset[]{
            new EffectPreset(9, 0.6f, 4),
            new EffectPreset(15, 0.8f, 6),
            new EffectPreset(31, 1.0f, 8)
    };

    /**
     * Groups the three arguments of the MODE_COHERENCE filter.
     */
    public static class EffectPreset {
        /**
         * These fields are public and mutable, so changing a shared preset affects every later
         * MODE_COHERENCE task that reads it.
         */
        public int kernelSize;
        public float strength;
        public int passes;

        EffectPreset(int k, float s, int p) {
            kernelSize = k;
            strength = s;
            passes = p;
        }
    }

    public static String PRESET_PATH = "file:///android_asset/filter/presets";

}
