/*
 * Builds one process-wide Universal Image Loader on first use and keeps a shared set of display
 * options. The loader uses a memory cache of a quarter of the maximum heap and a 40 MB disk cache
 * in the app cache folder. The loader and the options are built lazily and cached in static
 * fields. Each build registers a listener with ProgressNotifier, which clears that field on the
 * next progress event so that the following call builds it again.
 */
package com.torrorex.photo.decorate.loader;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.decorate.frame2.FileUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHelper {

    public static final int KB_SIZE = 1024;
    public static final int MB_SIZE = KB_SIZE * KB_SIZE;
    /**
     * 40 * 1024 * 1024 = 41,943,040 bytes.
     */
    public static final int DISK_CACHE_SIZE = 40 * MB_SIZE;
    static ImageLoader imageLoader;

    /**
     * Read once when the class loads; for example, a 256 MB heap limit gives a 64 MB memory cache.
     */
    private static final int maxMemory = (int)Runtime.getRuntime().maxMemory();
    public static final int MEMORY_CACHE_SIZE = maxMemory / 4;

    /**
     * synchronized so that two callers cannot both build and initialize the loader at the same
     * time.
     */
    public synchronized static ImageLoader getImageLoader(final Context context) {
        if (imageLoader == null) {
            File cacheDir = FileUtils.getCacheDir(context);
            if (cacheDir == null) {
                cacheDir = StorageUtils.getCacheDirectory(context);
            }
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ThemeUtils.getPlaceholderRes())
                    .showImageOnFail(DecorateResources.DrawableImages.decorate_image_loading)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .considerExifParams(true)
                    .build();
            // Uses four worker threads, serves the newest requests first (LIFO) and keeps only one
            // size of each image in memory.
            final ImageLoaderConfiguration.Builder builder =
                    new ImageLoaderConfiguration.Builder(context)
                            .threadPoolSize(4)
                            .defaultDisplayImageOptions(options)
                            .denyCacheImageMultipleSizesInMemory()
                            .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                            .memoryCacheSize(MEMORY_CACHE_SIZE)
                            .diskCache(createDiskCache(cacheDir))
                            .diskCacheSize(DISK_CACHE_SIZE)
                            .tasksProcessingOrder(QueueProcessingType.LIFO)
                            .diskCacheFileCount(100);
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(builder.build());
            // A listener is added when the loader is built. The next progress event clears
            // imageLoader, so the call after that rebuilds it.
            ProgressNotifier.getInstance().addListener(new LoaderResetListener());
        }
        return imageLoader;
    }

    /**
     * The LRU cache is capped at 40 MB and 100 files; if it cannot be opened, an unbounded cache
     * in the same folder is used instead.
     */
    private static DiskCache createDiskCache(File cacheDir) {
        try {
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), DISK_CACHE_SIZE, 100);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheDir);
        }
    }

    /**
     * Shared display options; unlike the loader defaults, they use the theme placeholder for both
     * the loading state and failures.
     */
    static DisplayImageOptions displayOptions = null;

    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ThemeUtils.getPlaceholderRes())
                    .showImageOnFail(ThemeUtils.getPlaceholderRes())
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .considerExifParams(true)
                    .build();
            // Same pattern: each build adds a listener that clears these options on the next
            // progress event.
            ProgressNotifier.getInstance().addListener(new OptionsResetListener());
        }
        return displayOptions;
    }


}
