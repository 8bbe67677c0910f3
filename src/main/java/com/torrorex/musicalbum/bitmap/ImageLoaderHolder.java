package com.torrorex.musicalbum.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.b.a.b.DisplayImageOptions;
import com.b.a.b.ImageLoader;
import com.b.a.b.ImageLoaderConfiguration;
import com.b.a.b.a.ImageScaleType;
import com.b.a.b.a.QueueProcessingType;
import com.torrorex.musicalbum.Resources;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.prefs.ProgressNotifier;

import java.io.File;

public class ImageLoaderHolder {
    /**
     * The memory cache gets a quarter of the maximum heap, e.g. 64 MB of a 256 MB heap.
     * DISK_CACHE_SIZE is 40 * ONE_MB.
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
    public static final int DISK_CACHE_SIZE = 41943040;
    static ImageLoader displayImageLoader = null;
    static DisplayImageOptions displayOptions = null;
    static ImageLoader thumbImageLoader = null;
    static DisplayImageOptions thumbOptions = null;
    public static final int ONE_KB = 1024;
    public static final int ONE_MB = ONE_KB * ONE_KB;

    /**
     * The loader is built lazily under the class lock. A reset listener is added on every call,
     * not only when the loader is built.
     */
    public static synchronized ImageLoader getDisplayImageLoader(Context context) {
        ImageLoader imageLoader;
        synchronized (ImageLoaderHolder.class) {
            if (displayImageLoader == null) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .b(ThemeUtils.getPlaceholderImage()).d(Resources.Color2.white).b(true).d(true).a(Bitmap.Config.RGB_565)
                        .a(ImageScaleType.IN_SAMPLE_POWER_OF_2).e(true).d();
                // Only the display loader gets a disk cache directory; the thumbnail loader has
                // none.
                File cacheDir = FileUtil.getCacheDir(context);
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                        .a(4)
                        .a(options).a()
                        .a(new com.b.a.a.b.a.f(ONE_MB * 5)).c(MEMORY_CACHE_SIZE)
                        .b(new com.b.a.a.a.a.c(cacheDir)).f(DISK_CACHE_SIZE).a(QueueProcessingType.LIFO).h(100);
                displayImageLoader = ImageLoader.a();
                displayImageLoader.a(builder.c());
            }
            // Drops the cached loader when notified, so it is rebuilt on next use.
            ProgressNotifier.getInstance().addListener(new ResetLoaderListener());
            imageLoader = displayImageLoader;
        }
        return imageLoader;
    }

    /**
     * Unlike the loader getters, this is not synchronized. Each call adds another reset listener.
     */
    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .b(ThemeUtils.getPlaceholderImage()).d(Resources.Color2.white).b(true).d(true).a(Bitmap.Config.RGB_565)
                    .a(ImageScaleType.IN_SAMPLE_POWER_OF_2).e(true).d();
        }
        ProgressNotifier.getInstance().addListener(new ResetOptionsListener());
        return displayOptions;
    }

    /**
     * The thumbnail loader decodes at ARGB_8888 with ImageScaleType.NONE, trading memory for
     * full-quality thumbnails.
     */
    public static synchronized ImageLoader getThumbImageLoader(Context context) {
        ImageLoader imageLoader;
        synchronized (ImageLoaderHolder.class) {
            if (thumbImageLoader == null) {
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .b(ThemeUtils.getPlaceholderImage()).d(Resources.Color2.white).b(true).a(Bitmap.Config.ARGB_8888)
                        .a(ImageScaleType.NONE).e(true).d();
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                        .a(4)
                        .a(options).a(new com.b.a.a.b.a.f(ONE_MB * 5))
                        .c(MEMORY_CACHE_SIZE).a(QueueProcessingType.LIFO)
                        .h(100);
                thumbImageLoader = ImageLoader.a();
                thumbImageLoader.a(builder.c());
            }
            ProgressNotifier.getInstance().addListener(new ResetSecondLoaderListener());
            imageLoader = thumbImageLoader;
        }
        return imageLoader;
    }

    /**
     * Unlike the thumbnail loader's default options, these set no placeholder image.
     */
    public static DisplayImageOptions getThumbOptions() {
        if (thumbOptions == null) {
            thumbOptions = new DisplayImageOptions.Builder()
                    .d(Resources.Color2.white).b(true).d(true).a(Bitmap.Config.ARGB_8888)
                    .a(ImageScaleType.NONE).e(true).d();
        }
        ProgressNotifier.getInstance().addListener(new ResetSecondOptionsListener());
        return thumbOptions;
    }

    /**
     * Builds the display loader first if none exists. Only the display loader is acted on, never
     * the thumbnail loader.
     */
    public static void clearCache(Context context) {
        ImageLoader loader = getDisplayImageLoader(context);
        if (loader != null) {
            loader.f().c();
            loader.c().b();
        }
    }
}
