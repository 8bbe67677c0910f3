/*
 * Lazily builds and caches two Universal Image Loader instances and two sets of display options,
 * each kept in a static field. The main loader decodes RGB_565 images downsampled by powers of two
 * and caches them in memory and on disk under the wallpaper cache directory. The second loader
 * decodes full-size ARGB_8888 images, uses another placeholder and has no disk cache configured.
 * Each getter builds its object only while the field is null, then registers a progress listener
 * that clears that field, so the next call builds it again.
 */
package com.torrorex.wallpaperclient.imageloader;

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
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.wallpaperclient.AppResources;
import com.torrorex.wallpaperclient.util.MediaFileUtils;

import java.io.File;
import java.io.IOException;

public class ImageLoaderHelper {

    /**
     * 图片加载
     */
    static ImageLoader imageLoader;

    /**
     * 不带磁盘缓存的图片加载
     */
    static ImageLoader loadingImageLoader;

    /**
     * An anonymous subclass gives a loader object apart from the library's shared singleton, so
     * the second configuration never touches the one getImageLoader initializes.
     */
    private static final ImageLoader LOADING_IMAGE_LOADER_INSTANCE = new ImageLoader() { };

    /**
     * 图片加载,
     */
    static DisplayImageOptions imageOptions = null;

    /**
     * 以wallpaper_loadingpic为占位图的options
     */
    static DisplayImageOptions loadingImageOptions = null;

    //缓存文件的最大长度
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

    //最大可用内存
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();

    //内存缓存图片的大小
    public static final int memoryCacheSize = maxMemory / 4;

    public static final int BYTES_PER_KB = 1024;
    public static final int BYTES_PER_MB = 1048576;// 1024*1024 1M

    /**
     * Returns the main loader, built on first call or after ResetImageLoaderListener cleared the
     * field; synchronized so two threads cannot both build and init it.
     */
    public synchronized static ImageLoader getImageLoader(Context context) {

        // Limits set below: memory cache is a quarter of the heap limit, so a 268435456-byte heap
        // gives 67108864 bytes (64 MB); disk cache is 41943040 bytes (40 MB) or 100 files; only
        // one decoded size per image is kept in memory; four threads take the newest requests
        // first (LIFO).
        if (imageLoader == null) {

            // 图片展示相关设置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(ThemeUtils.getDisplayFlag())
                    .showImageOnLoading(AppResources.DrawableRes.wallpaper_image_loading)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .considerExifParams(true)
                    .build();

            // 图片缓存位置
            File cacheDir = MediaFileUtils.getWallpaperCacheDir(context);
            // imageLoader设置
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(4)
                    .defaultDisplayImageOptions(options)
                    .denyCacheImageMultipleSizesInMemory()
                    .memoryCache(new LruMemoryCache(memoryCacheSize))
                    .memoryCacheSize(memoryCacheSize)
                    .diskCache(createDiskCache(cacheDir))
                    .diskCacheSize(MAX_DISK_CACHE_SIZE)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCacheFileCount(100);

            // 获得imageLoader实例
            imageLoader = ImageLoader.getInstance();
            // ImageLoader.getInstance() is the library's shared singleton, so other code that
            // fetches it gets this configured object.
            imageLoader.init(configBuilder.build());
            // A listener is registered each time the loader is built.
            ProgressNotifier.getInstance().addListener(new ResetImageLoaderListener());
        }
        return imageLoader;
    }

    /**
     * Prefers an LRU disk cache bounded by size and file count; if opening it throws IOException,
     * it falls back to a cache in the same directory with no size or count limit.
     */
    private static DiskCache createDiskCache(File cacheDir) {
        try {
            return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), MAX_DISK_CACHE_SIZE, 100);
        } catch (IOException e) {
            return new UnlimitedDiskCache(cacheDir);
        }
    }

    /**
     * Builds the same options as the main loader's defaults for passing to single display calls; a
     * reset makes the next call re-read ThemeUtils.getDisplayFlag() for the failure image.
     */
    public static DisplayImageOptions getImageOptions () {

        if (imageOptions == null) {

            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(ThemeUtils.getDisplayFlag())
                    .showImageOnLoading(AppResources.DrawableRes.wallpaper_image_loading)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(android.graphics.Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .considerExifParams(true)
                    .build();
            ProgressNotifier.getInstance().addListener(new ResetImageOptionsListener());
        }
        return imageOptions;
    }

    /**
     * Same build-on-null pattern and lock as getImageLoader, but the options omit cacheOnDisk, no
     * disk cache is set, and images decode unscaled at 4 bytes per pixel instead of 2.
     */
    public synchronized static ImageLoader getLoadingImageLoader(Context context) {

        if (loadingImageLoader == null) {

            // 图片展示相关设置
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageOnFail(ThemeUtils.getDisplayFlag())
                    .showImageOnLoading(AppResources.DrawableRes.wallpaper_loadingpic)
                    .cacheInMemory(true)
                    .bitmapConfig(Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.NONE)
                    .considerExifParams(true)
                    .build();

            // imageLoader设置
            ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(context)
                    .threadPoolSize(4)
                    .defaultDisplayImageOptions(options)
                    .memoryCache(new LruMemoryCache(memoryCacheSize))
                    .memoryCacheSize(memoryCacheSize)
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .diskCacheFileCount(100);

            // 获得imageLoader实例
            loadingImageLoader = LOADING_IMAGE_LOADER_INSTANCE;
            // After a reset, this initializes the same LOADING_IMAGE_LOADER_INSTANCE object again
            // instead of making a new one.
            loadingImageLoader.init(configBuilder.build());
            // Registers a listener only when the loader is built.
            ProgressNotifier.getInstance().addListener(new ResetLoadingImageLoaderListener());
        }
        return loadingImageLoader;
    }

    /**
     * Unlike the second loader's defaults, these options ask for disk caching and set no failure
     * image.
     */
    public static DisplayImageOptions getLoadingImageOptions () {

        if (loadingImageOptions == null) {
            loadingImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(AppResources.DrawableRes.wallpaper_loadingpic)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(android.graphics.Bitmap.Config.ARGB_8888)
                    .imageScaleType(ImageScaleType.NONE)
                    .considerExifParams(true)
                    .build();
            // As with the other getters, a listener is added only when the options are built.
            ProgressNotifier.getInstance().addListener(new ResetLoadingOptionsListener());
        }
        return loadingImageOptions;
    }
}
