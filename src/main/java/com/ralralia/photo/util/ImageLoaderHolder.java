/*
 * Creates and configures the Universal Image Loader singleton on first use and returns the same
 * instance on every later call. The disk cache lives in the collage cache directory from
 * StorageUtils, or in the library's own cache directory when that is null. It is an LRU cache of
 * 40 MB and 100 files, replaced by an unlimited cache if it cannot be opened. The memory cache
 * gets a quarter of the maximum heap.
 */
package com.ralralia.photo.util;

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
import com.ralralia.myphoto.R;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHolder {
    public static final int ONE_KB = 1024;

    public static final int ONE_MB = 1024 * 1024;

    public static final int DISK_CACHE_BYTES = 40 * ONE_MB;

    /**
     * Read once at class load; e.g. a 256 MB heap gives a MEMORY_CACHE_SIZE of 64 MB.
     */
    private static final int maxMemory = (int)Runtime.getRuntime().maxMemory();

    public static final int MEMORY_CACHE_SIZE = maxMemory / 4;

    private static ImageLoader imageLoader;

    /**
     * Synchronized so that two threads calling at once cannot both run the configuration. The
     * Context is used only on the first call.
     */
    public static synchronized ImageLoader getImageLoader(Context context) {
        if (imageLoader == null) {
            File collageCacheDir = StorageUtils.getCollageCacheDir(context);
            if (collageCacheDir == null) {
                collageCacheDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);
            }
            // Defaults for every display call: the launcher icon while loading and on failure,
            // caching in memory and on disk, RGB_565 bitmaps, power-of-two downsampling and
            // EXIF-based rotation.
            DisplayImageOptions defaultOps = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_launcher).showImageOnFail(R.drawable.ic_launcher)
                    .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).considerExifParams(true).build();

            ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context).threadPoolSize(4).defaultDisplayImageOptions(defaultOps)
                    .denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(MEMORY_CACHE_SIZE))
                    .memoryCacheSize(MEMORY_CACHE_SIZE)
                    .diskCache(createDiskCache(collageCacheDir))
                    .diskCacheSize(DISK_CACHE_BYTES)
                    .diskCacheFileCount(100);

            imageLoader = ImageLoader.getInstance();
            imageLoader.init(builder.build());
        }

        return imageLoader;
    }

    private static DiskCache createDiskCache(File cacheDir) {
        try {
            // If the LRU cache throws IOException while opening cacheDir, the fallback still
            // caches on disk but with no size or file-count limit.
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), DISK_CACHE_BYTES, 100);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheDir);
        }
    }

}
