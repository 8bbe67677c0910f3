/*
 * Configures the shared Universal Image Loader instance once and supplies four lazily built option
 * sets. getImageLoader is the only place here that calls init, so the loader carries this
 * configuration only after its first call. The option getters are independent and can be called in
 * any order. The loader's default options decode in RGB_565 and stretch to the exact target size.
 * All four option sets here decode in ARGB_8888 with power-of-two subsampling, using twice the
 * bytes per pixel.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

public class ImageLoaderConfig {

    public static final int MAX_BITMAP_WIDTH = 1024;
    public static final int MAX_BITMAP_HEIGHT = 1024 * 1024;

    private static ImageLoader imageLoader;
    /**
     * The heap ceiling in bytes, cast to int; a quarter of it becomes the memory cache size, so a
     * 256 MB limit gives 64 MB.
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes for the loader's disk cache.
     */
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

    private static DisplayImageOptions cacheOptions;
    private static DisplayImageOptions decodeOptions;
    private static DisplayImageOptions previewOptions;
    private static DisplayImageOptions displayOptions;

    public static ImageLoader getImageLoader(Context context) {
        // Only the first call builds the configuration, so the context passed on later calls is
        // ignored.
        if (null == imageLoader) {

            /*** 配置图片显示参数 ***/
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                    .build();

            // Three worker threads take tasks first in first out. The memory cache holds weak
            // references, so cached bitmaps can be collected under memory pressure.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(3)
                    .memoryCache(new WeakMemoryCache())
                    .defaultDisplayImageOptions(options)
                    .diskCacheSize(MAX_DISK_CACHE_SIZE)
                    .memoryCacheSize(MEMORY_CACHE_SIZE)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .build();

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }
        return imageLoader;
    }

    public static DisplayImageOptions getCacheOptions() {
        if (null == cacheOptions) {
            // The only option set here that caches in memory; none of the four caches on disk.
            cacheOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheInMemory(true)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }

        return cacheOptions;
    }

    public static DisplayImageOptions getDecodeOptions() {
        if (null == decodeOptions) {
            // Same settings as getPreviewOptions.
            decodeOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }

        return decodeOptions;
    }

    public static DisplayImageOptions getPreviewOptions() {
        if (null == previewOptions) {
            previewOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }

        return previewOptions;
    }

    public static DisplayImageOptions getDisplayOptions() {
        if (null == displayOptions) {
            // Differs from the other three sets only in ignoring EXIF orientation, so images are
            // shown as stored, without rotation.
            displayOptions = new DisplayImageOptions.Builder()
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .considerExifParams(false)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }

        return displayOptions;
    }

}
