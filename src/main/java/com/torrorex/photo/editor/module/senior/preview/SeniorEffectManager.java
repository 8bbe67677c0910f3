/*
 * Produces effect previews for image views: displayImage first looks up a bitmap cache under a key
 * built from the caller's key, mode and effect id, and on a miss queues an ImageLoadTask on a pool
 * of four threads. That task calls applyEffect, which copies the source pixels, dispatches on mode
 * to an image-processing routine with parameters taken from SeniorProxy's preset tables and
 * returns a fresh ARGB_8888 bitmap; the task then caches it and posts it through the main-thread
 * handler. One shared instance holds the context, handler, cache and executor.
 */
package com.torrorex.photo.editor.module.senior.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.torrorex.photo.editor.module.senior.engine.SeniorProxy;
import com.torrorex.photo.editor.util.BitmapCache;
import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageFilter;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;
import com.torrorex.photo.filter.jni.FilterModule;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SeniorEffectManager {
    /**
     * Volatile so the double-checked locking in getInstance lets other threads see only a fully
     * built manager.
     */
    public static volatile SeniorEffectManager instance;
    Context context;
    /**
     * Bound to the main looper; ImageLoadTask posts finished bitmaps through it because views may
     * only be changed on the UI thread.
     */
    Handler handler;

    /**
     * 本地缓存
     */
    public BitmapCache cache;

    // 线程池配置
    private static final int CORE_POOL_SIZE = 4;
    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool stays at four
     * threads and extra tasks wait; the keep-alive would apply only to threads above the core
     * size.
     */
    private static final int MAX_POOL_SIZE = 4;
    private static final int KEEP_ALIVE_SECONDS = 4;

    private Executor executor = null;

    /**
     * Private so instances come only from getInstance; the application context is kept instead of
     * the caller's, so a passed activity is not held.
     */
    private SeniorEffectManager(Context context) {
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        cache = new BitmapCache(); // 实例化缓存对象
        // Workers are named "thread-pool-0", "thread-pool-1" and so on.
        ThreadFactory threadFactory = new NamedThreadFactory("thread-pool", 10);
        BlockingQueue<Runnable> workQueue = new LinkedBlockingDeque<>();
        // The unbounded deque used as a queue means execute does not reject for lack of space, and
        // waiting previews start in arrival order.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, workQueue, threadFactory);
    }

    /**
     * The application context of the first call's context is kept for the life of the instance,
     * and later calls ignore their argument.
     */
    public static SeniorEffectManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SeniorEffectManager.class) {
                if (instance == null) {
                    instance = new SeniorEffectManager(context);
                }
            }
        }
        return instance;
    }

    private void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * The cache key joins key, mode and id as text with separators: "a", 12 and 3 give "a_12_3". The view's tag must
     * already be the Integer effectId, otherwise the queued task does nothing.
     */
    public void displayImage(Bitmap rawBitmap, ImageView mImageView, int mode, int effectId, String key) {
        // 从缓存中获取捕获的图片
        Bitmap cachedBitmap = cache.get(key + "_" + mode + "_" + effectId);

        // A hit is set at once on the calling thread, so this must be called on the UI thread.
        if (cachedBitmap != null) {
            mImageView.setImageBitmap(cachedBitmap);

        } else {
            // On a miss the view keeps its current image until the task posts; two misses for the
            // same key each compute the effect, as nothing tracks tasks in flight.
            execute(new ImageLoadTask(this, mImageView, effectId, rawBitmap, mode, key));
        }
    }

    /**
     * Works on a copy of the pixels and returns a new bitmap, except that a null, recycled or
     * negative-id input is returned as is. Table-driven modes index their presets with effectId -
     * 1, so effect 1 reads row 0 and effect 3 reads row 2. An unmatched mode, or an unmatched
     * effect id inside auto level, pencil sketch or MODE_102, returns an unchanged copy.
     */
    public Bitmap applyEffect(Bitmap mBitmap, int mode, int effectId) {
        if (mBitmap == null || mBitmap.isRecycled() || effectId < 0) {
            return mBitmap;
        }
        int wid = mBitmap.getWidth();
        int hei = mBitmap.getHeight();
        // Pixels are laid out row by row with stride wid, the layout every routine below receives.
        int[] pixes = new int[wid * hei];

        mBitmap.getPixels(pixes, 0, wid, 0, 0, wid, hei);

        if (mode == SeniorProxy.MODE_SKIN) {
            // The skin routine gets a fixed 1 followed by both values of the chosen SKIN_LEVELS
            // row.
            ImageProcess.skinimage(pixes, wid, hei, 1, SeniorProxy.SKIN_LEVELS[effectId - 1][0], SeniorProxy.SKIN_LEVELS[effectId - 1][1]);
        } else if (mode == SeniorProxy.MODE_2) {
            ImageProcessex.applyPencilTexture(pixes, wid, hei, false, effectId);
        } else if (mode == SeniorProxy.MODE_SNOW) {
            ImageProcessex.applySnowTexture(pixes, wid, hei, effectId, 100.0f);
        } else if (mode == SeniorProxy.MODE_5) {
            // The static SeniorProxy.alternateMode flag picks which pencil variant this mode
            // shares: true matches MODE_4, false matches MODE_2.
            if (SeniorProxy.alternateMode) {
                ImageProcessex.applyPencilTexture(pixes, wid, hei, true, effectId);
            } else {
                ImageProcessex.applyPencilTexture(pixes, wid, hei, false, effectId);
            }
        } else if (mode == SeniorProxy.MODE_4) {
            ImageProcessex.applyPencilTexture(pixes, wid, hei, true, effectId);
        } else if (mode == SeniorProxy.MODE_3) {
            // Effect 11 leaves the pencil presets for applyLifeOrCqTexture with fixed false and
            // 100.
            if (effectId == 11) {
                ImageProcessex.applyLifeOrCqTexture(pixes, wid, hei, false, 100.0f);
            } else {
                ImageProcessex.applyPencilTexture(pixes, wid, hei, true, effectId);
            }
        } else if (mode == SeniorProxy.MODE_0) {
            ImageProcessex.applyTextureByIndex(pixes, wid, hei, effectId);
        } else if (mode == SeniorProxy.MODE_OIL_PAINT) {
            ImageProcessex.applyOilPaint(pixes, wid, hei, SeniorProxy.RADIUS_LEVELS[effectId - 1]);
        } else if (mode == SeniorProxy.MODE_LINE_DRAWING) {
            ImageProcessex.applyLineDrawing(pixes, wid, hei, SeniorProxy.SCALE_LEVELS[effectId - 1]);
        } else if (mode == SeniorProxy.MODE_COHERENCE) {
            // Effect 11 uses applyGta5Style with fixed 5 and 50 instead of a KERNEL_PRESETS row,
            // whose size, strength and passes serve effects 1 to 10.
            if (effectId == 11) {
                ImageProcessex.applyGta5Style(pixes, wid, hei, 5, 50);
            } else {
                ImageProcessex.applyCoherenceFilter(pixes, wid, hei, SeniorProxy.KERNEL_PRESETS[effectId - 1].kernelSize, SeniorProxy.KERNEL_PRESETS[effectId - 1].strength, SeniorProxy.KERNEL_PRESETS[effectId - 1].passes);
            }
        } else if (mode == SeniorProxy.MODE_HAZE_REMOVE) {
            ImageProcessex.applyHazeRemove(pixes, wid, hei);
        } else if (mode == SeniorProxy.MODE_7) {
            // Each SMOOTH_PARAMS row supplies both integers for the same routine that coherence
            // effect 11 calls with 5 and 50.
            ImageProcessex.applyGta5Style(pixes, wid, hei, SeniorProxy.SMOOTH_PARAMS[effectId - 1][0], SeniorProxy.SMOOTH_PARAMS[effectId - 1][1]);
        } else if (mode == SeniorProxy.MODE_WEAVE) {
            ImageProcessex.applyWeave(pixes, wid, hei, SeniorProxy.BRIGHTNESS_PARAMS[effectId - 1][0], SeniorProxy.BRIGHTNESS_PARAMS[effectId - 1][1], SeniorProxy.BRIGHTNESS_PARAMS[effectId - 1][0]);
        } else if (mode == SeniorProxy.MODE_LOOK_THROUGH_GLASS) {
            ImageProcessex.applyLookThroughGlass(pixes, wid, hei, SeniorProxy.SIZE_LEVELS[effectId - 1]);
        } else if (mode == SeniorProxy.MODE_LENS_FLARES) {
            ImageProcessex.applyLensFlares(pixes, wid, hei, effectId);
        } else if (mode == SeniorProxy.MODE_AUTO_LEVEL) {
            if (effectId == 1) {
                // Effect 1 here matches effect 4 of MODE_102: both call applyAutoLevelStrength
                // with 0.001.
                ImageProcessex.applyAutoLevelStrength(pixes, wid, hei, 0.001f);
            } else if (effectId == 2) {
                ImageProcessex.applyAutoLevelMid(pixes, wid, hei);
            } else if (effectId == 3) {
                ImageProcessex.applyAutoLevelThree(pixes, wid, hei);
            } else if (effectId == 4) {
                ImageProcessex.applyAutoLevelFour(pixes, wid, hei);
            } else if (effectId == 5) {
                ImageProcessex.applyAutoLevelFive(pixes, wid, hei);
            }
        } else if (mode == SeniorProxy.MODE_PENCIL_SKETCH) {
            if (effectId == 1) {
                ImageProcessex.applyPencilSketch(pixes, wid, hei, true);
            } else if (effectId == 2) {
                ImageProcessex.applyPencilSketch(pixes, wid, hei, false);
            }
        } else if (mode == SeniorProxy.MODE_HSL) {
            ImageAdjust.adjustHsl(pixes, wid, hei, SeniorProxy.ADJUST_PRESETS[effectId - 1][0], SeniorProxy.ADJUST_PRESETS[effectId - 1][1], SeniorProxy.ADJUST_PRESETS[effectId - 1][2], 0);
        } else if (mode == SeniorProxy.MODE_102) {
            if (effectId == 1) {
                ImageAdjust.invert(pixes, wid, hei);
            } else if (effectId == 2) {
                ImageAdjust.desaturate(pixes, wid, hei);
            } else if (effectId == 3) {
                ImageAdjust.histEqualize(pixes, wid, hei, 0);
            } else if (effectId == 4) {
                ImageProcessex.applyAutoLevelStrength(pixes, wid, hei, 0.001f);
            } else if (effectId == 5) {
                ImageAdjust.autoContrast(pixes, wid, hei, 0.001f, 0);
            }
        } else if (mode == SeniorProxy.MODE_FILTER) {
            // The filter module is initialised with the application context on each call, on the
            // pool thread, before the filter id is applied.
            FilterModule.init(context);
            FilterModule.applyFilter(effectId, pixes, wid, hei);
        } else if (mode == SeniorProxy.MODE_FIRE) {
            ImageFilter.fires(pixes, wid, hei, SeniorProxy.FILTER_PRESETS[effectId - 1][0], SeniorProxy.FILTER_PRESETS[effectId - 1][1], SeniorProxy.FILTER_PRESETS[effectId - 1][2]);
        } else if (mode == SeniorProxy.MODE_PHOTO_FILTER) {
            // The chosen COLORS entry is applied with a fixed 32 and false for every effect id.
            ImageFilter.photoFilter(pixes, wid, hei, SeniorProxy.COLORS[effectId - 1], 32, false);
        } else if (mode == SeniorProxy.MODE_DECOLORIZE) {
            ImageProcessex.decolorize(pixes, wid, hei, effectId);
        } else if (mode == SeniorProxy.MODE_COLOR_BALANCE) {
            // Colour balance uses 100 for all three channel values and the effect id as the range,
            // in the argument order ProcessThread also uses.
            ImageProcessex.applyColorBalance(pixes, wid, hei, 100, 100, 100, effectId, true);
        }
        // The result is always ARGB_8888, whatever the source bitmap's config.
        return Bitmap.createBitmap(pixes, wid, hei, Bitmap.Config.ARGB_8888);
    }
}
