/*
 * Builds and keeps Universal Image Loader objects for the app: a display loader and options with
 * memory and disk caching, and a thumbnail loader and options that keep full colour and skip
 * subsampling. Each getter builds its object once and registers a ProgressNotifier listener whose
 * callback sets the matching static field back to null, so the next call runs the build step
 * again. The fields are package-visible so those listener classes can reach them. clearCache and
 * loadImage both work through the display loader.
 */
package com.torrorex.musicalbum.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torrorex.musicalbum.R;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.prefs.ProgressNotifier;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHolder {
    /**
     * Heap limit as an int; each memory cache gets a quarter, e.g. a 256 MB limit gives
     * MEMORY_CACHE_SIZE = 67108864 bytes. Each loader owns a cache of that size, so together they
     * may reach half the limit.
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
    /**
     * Disk cache limit in bytes: 41943040 = 40 × ONE_MB.
     */
    public static final int DISK_CACHE_SIZE = 41943040;
    static ImageLoader displayImageLoader = null;
    static DisplayImageOptions displayOptions = null;
    static ImageLoader thumbImageLoader = null;
    static DisplayImageOptions thumbOptions = null;
    public static final int ONE_KB = 1024;
    public static final int ONE_MB = ONE_KB * ONE_KB;

    /**
     * The loader is built lazily under the class lock. A reset listener is added each time the
     * loader is built.
     */
    public static synchronized ImageLoader getDisplayImageLoader(Context context) {
        ImageLoader imageLoader;
        synchronized (ImageLoaderHolder.class) {
            if (displayImageLoader == null) {
                // Same settings as getDisplayOptions: theme placeholder while loading, white on
                // failure, memory and disk caching, RGB_565 (two bytes per pixel, half of
                // ARGB_8888), power-of-two subsampling and EXIF rotation applied.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(ThemeUtils.getPlaceholderImage()).showImageOnFail(R.color.white).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).build();
                File cacheDir = FileUtil.getCacheDir(context);
                // Four threads, newest request first (LIFO); denyCacheImageMultipleSizesInMemory
                // keeps one decoded size per URI in memory. The disk cache object already carries
                // the byte and file limits that diskCacheSize and diskCacheFileCount repeat.
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                        .threadPoolSize(4)
                        .defaultDisplayImageOptions(options).denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE)).memoryCacheSize(MEMORY_CACHE_SIZE)
                        .diskCache(createDiskCache(cacheDir)).diskCacheSize(DISK_CACHE_SIZE).tasksProcessingOrder(QueueProcessingType.LIFO).diskCacheFileCount(100);
                // The library's process-wide singleton, so other users of
                // ImageLoader.getInstance() see this configuration.
                displayImageLoader = ImageLoader.getInstance();
                displayImageLoader.init(builder.build());
                // Drops the cached loader when notified, so it is rebuilt on next use.
                ProgressNotifier.getInstance().addListener(new ResetLoaderListener());
            }
            imageLoader = displayImageLoader;
        }
        return imageLoader;
    }

    /**
     * LRU disk cache capped at DISK_CACHE_SIZE bytes and 100 files, named by URI hash code, with
     * no reserve directory; if it cannot be opened (IOException), an unbounded cache over the same
     * directory is used instead.
     */
    private static DiskCache createDiskCache(File cacheDir) {
        try {
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), DISK_CACHE_SIZE, 100);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheDir);
        }
    }

    /**
     * Unlike the loader getters, this is not synchronized. Each build adds another reset listener.
     */
    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(ThemeUtils.getPlaceholderImage()).showImageOnFail(R.color.white).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).build();
            ProgressNotifier.getInstance().addListener(new ResetOptionsListener());
        }
        return displayOptions;
    }

    public static synchronized ImageLoader getThumbImageLoader(Context context) {
        ImageLoader imageLoader;
        synchronized (ImageLoaderHolder.class) {
            if (thumbImageLoader == null) {
                // Thumbnails keep ARGB_8888 colour and are not subsampled (ImageScaleType.NONE);
                // cacheOnDisk is left at its default of off.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(ThemeUtils.getPlaceholderImage()).showImageOnFail(R.color.white).cacheInMemory(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                        .imageScaleType(ImageScaleType.NONE).considerExifParams(true).build();
                // No disk cache is set here, and the same URI may be held in memory at more than
                // one size.
                ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                        .threadPoolSize(4)
                        .defaultDisplayImageOptions(options).memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                        .memoryCacheSize(MEMORY_CACHE_SIZE).tasksProcessingOrder(QueueProcessingType.LIFO)
                        .diskCacheFileCount(100);
                // An empty anonymous subclass gives an instance separate from the getInstance()
                // singleton, so its configuration does not replace the display loader's.
                thumbImageLoader = new ImageLoader() { };
                thumbImageLoader.init(builder.build());
                ProgressNotifier.getInstance().addListener(new ResetSecondLoaderListener());
            }
            imageLoader = thumbImageLoader;
        }
        return imageLoader;
    }

    /**
     * Not synchronized. Unlike the thumb loader's default options, these also cache on disk and
     * show no loading placeholder.
     */
    public static DisplayImageOptions getThumbOptions() {
        if (thumbOptions == null) {
            thumbOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.color.white).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.NONE).considerExifParams(true).build();
            ProgressNotifier.getInstance().addListener(new ResetSecondOptionsListener());
        }
        return thumbOptions;
    }

    /**
     * Builds the display loader if needed, then empties its memory and disk caches; the thumbnail
     * loader's caches are left as they are.
     */
    public static void clearCache(Context context) {
        ImageLoader loader = getDisplayImageLoader(context);
        if (loader != null) {
            loader.getMemoryCache().clear();
            loader.getDiskCache().clear();
        }
    }

    /**
     * Loads the image again after an edit: the cached entry is dropped first, so the new file is
     * read.
     */
    public static void loadImage(Context context, String uri, ImageSize size) {
        ImageLoader loader = getDisplayImageLoader(context);
        // Written out in full because the library's ImageLoader is imported under the same simple
        // name.
        com.torrorex.musicalbum.bitmap.ImageLoader.clearImageCache(context, uri, size);
        // No listener, so nothing is shown here; the decoded image only lands in the caches that
        // the default display options enable.
        loader.loadImage(uri, size, null);
    }
}
