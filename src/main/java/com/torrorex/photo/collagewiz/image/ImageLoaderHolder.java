/*
 * Builds and keeps one configured Universal Image Loader instance for the app, and separately
 * offers a lazily built set of display options. getImageLoader configures the library's singleton
 * only on its first call. It wires a four-thread FIFO pipeline, a small LRU memory cache, a disk
 * cache, and default display options that show a loading drawable while loading and on failure.
 */
package com.torrorex.photo.collagewiz.image;

import com.torrorex.photo.collagewiz.template.TemplatePathUtil;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class ImageLoaderHolder {

    private static ImageLoader imageLoader;
    public static final int ONE_KB = 1024;
    public static final int ONE_MB = ONE_KB * ONE_KB;
    public static final int DISK_CACHE_SIZE = 40 * ONE_MB;
    /**
     * The heap ceiling in bytes, cast to int; memoryCacheSize takes a quarter of it, so a 256 MB
     * heap yields 64 MB.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    public static final int memoryCacheSize = maxMemory / 4;

    static DisplayImageOptions displayOptions = null;

    /**
     * Synchronized so that concurrent first calls cannot both configure and init the loader; later
     * calls just return the stored instance.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {

        if (imageLoader == null) {
            if (TemplatePathUtil.getCollageCacheDir(context) == null) {
                com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
            }

            // RGB_565 uses two bytes per pixel instead of four, and power-of-two subsampling
            // decodes large images at a reduced size; EXIF orientation is applied.
            DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResourceIds.DrawableIds.collage_image_loading)
                    .showImageOnFail(AppResourceIds.DrawableIds.collage_image_loading)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .considerExifParams(true)
                    .build();

            // denyCacheImageMultipleSizesInMemory keeps only one decoded size per image in memory.
            // The LRU memory cache is capped at 2 * 1024 * 1024 = 2097152 bytes.
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(4)
                    .threadPriority(3)
                    .denyCacheImageMultipleSizesInMemory()
                    .defaultDisplayImageOptions(displayOptions)
                    .diskCacheSize(52428800)
                    .tasksProcessingOrder(QueueProcessingType.FIFO)
                    .memoryCache(new LruMemoryCache(ONE_MB * 2))
                    .memoryCacheSize(268435455)
                    .diskCacheFileCount(1000)
                    .imageDownloader(new BaseImageDownloader(context))
                    .build();

            // ImageLoader is a library-wide singleton, so init applies this configuration to every
            // caller of getInstance.
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(config);
        }

        return imageLoader;
    }

    /**
     * Built on the first call and reused afterwards; it has the same settings as the defaults in
     * getImageLoader, but is held in the static field.
     */
    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResourceIds.DrawableIds.collage_image_loading)
                    .showImageOnFail(AppResourceIds.DrawableIds.collage_image_loading)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .considerExifParams(true)
                    .build();
        }

        return displayOptions;
    }
}
