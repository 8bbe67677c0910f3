/*
 * Lazily builds and initialises the shared Universal Image Loader instance for collage images, and
 * hands out display options for single requests. getImageLoader configures the library once with a
 * four-thread FIFO queue, an LRU memory cache and a disk cache in the app's bitmap cache
 * directory; later calls return the same instance. getDisplayOptions builds options with the same
 * placeholder, caching, RGB_565 and power-of-two sampling settings as the loader's defaults.
 * clearCache goes through getImageLoader, so calling it first also initialises the loader if that
 * has not happened yet.
 */
package com.torrorex.photo.collage;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import android.content.Context;
import android.graphics.Bitmap;

import com.torrorex.musicalbum.R;
import com.torrorex.photo.collage.util.FileUtil;

import java.io.File;
import java.io.IOException;

public class CollageImageLoader {
	
	public static final int CACHE_KB   = 1024;
	public static final int CACHE_MB   = 1024 * 1024;
	public static final int CACHE_SIZE = 40 * CACHE_MB;

	private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
	public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;

	static DisplayImageOptions displayOptions = null;
	
	/**
	 * Synchronized on the class so two threads racing on first use cannot both configure and init
	 * the library singleton.
	 */
	public synchronized static ImageLoader getImageLoader(Context context) {
		if(imageLoader == null) {
			if(FileUtil.getCollageCacheDir(context) == null) {
				StorageUtils.getCacheDirectory(context);
			}
			// Default options: the loading drawable is shown both while loading and on failure,
			// images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel, no
			// alpha), downsampled by powers of two, and rotated according to their EXIF
			// orientation.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
												.showImageOnLoading(R.drawable.collage_image_loading)
												.showImageOnFail(R.drawable.collage_image_loading)
												.cacheInMemory(true)
												.cacheOnDisk(true)
												.bitmapConfig(Bitmap.Config.RGB_565) // Bitmap配置
												.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) 
												.considerExifParams(true)
												.build();
            File file = com.torrorex.musicalbum.bitmap.FileUtil.getCacheDir(context);
            // denyCacheImageMultipleSizesInMemory keeps only one decoded size per image in memory;
            // the disk cache comes from createDiskCache, which uses the same 50 MB and 1000-file
            // limits set here.
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
													.threadPoolSize(4)
													.threadPriority(3)
													.denyCacheImageMultipleSizesInMemory()
													.defaultDisplayImageOptions(options)
													.diskCacheSize(50 * 1024 * 1024)
													.tasksProcessingOrder(QueueProcessingType.FIFO)
													.memoryCache(new LruMemoryCache(2097152))
													.memoryCacheSize(268435455)
													.diskCacheFileCount(1000)
													.diskCache(createDiskCache(file))
													.imageDownloader(new BaseImageDownloader(context))
													.build();
            imageLoader = ImageLoader.getInstance();
            imageLoader.init(configuration);
		}
		
		return imageLoader;
	}

	/**
	 * LruDiskCache names files by the hash code of the image key and has no reserve directory. Its
	 * constructor can throw IOException; in that case an unbounded cache on the same directory is
	 * used instead, and the size and file-count limits no longer apply.
	 */
	private static DiskCache createDiskCache(File cacheDir) {
		try {
			return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 1000);
		} catch (IOException e) {
			return new UnlimitedDiskCache(cacheDir);
		}
	}
	
	public static DisplayImageOptions getDisplayOptions() {
		// Built on the first call and reused afterwards.
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.collage_image_loading)
					.showImageOnFail(R.drawable.collage_image_loading)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565) // Bitmap配置
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) 
					.considerExifParams(true)
					.build();
		}
		return displayOptions;
	}
	
	public static void clearCache(Context context) {
		ImageLoader loader = getImageLoader(context);
		if(loader != null) {
			// Empties both caches of the shared instance, so later displays must decode again or
			// download again.
			loader.getMemoryCache().clear();
			loader.getDiskCache().clear();
		}
	}
	
	/**
	 * Assigned only inside getImageLoader, right before init.
	 */
	private static ImageLoader imageLoader;
}
