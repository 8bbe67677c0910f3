/*
 * Builds and caches the shared Universal Image Loader and three display option sets (small, middle
 * and normal), each created lazily on first request. Every getter that builds a value also
 * registers a ProgressNotifier listener that sets its cached field back to null. Any notification
 * therefore makes the next call build the value again, with the current ThemeUtils loading image.
 * Each option set passes a size marker as the downloader extra. VideoAwareImageDownloader, which
 * the loader uses for streams, reads it to choose between the file's own bytes and a reduced
 * decoded copy.
 */
package com.torrorex.photo.privacylib.imageloader;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.ImageSizeMark;
import com.torrorex.photo.flags.theme.ThemeUtils;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.image.FileUtil;

import java.io.File;
import java.io.IOException;

public class ImageLoaderConfigs {

	/**
	 * Package-private so the reset listeners in this package can null them; null means not built
	 * yet, or reset since.
	 */
	static ImageLoader loader;
	static DisplayImageOptions smallOptions;
	static DisplayImageOptions middleOptions;
	static DisplayImageOptions normalOptions;

	public static ImageLoader getLoader(Context context) {
		if (loader == null) {
			loader = createLoader(context, true);
			// Registered only when a build happens, so after a notification the following
			// getLoader call runs createLoader again.
			ProgressNotifier.getInstance().addListener(
					new DefaultLoaderReset());
		}
		return loader;
	}

	/**
	 * Returns ImageLoader.getInstance(), the library's process-wide singleton, after init with
	 * this configuration, so all callers share one loader; with enableTheme false the default
	 * options show no loading image.
	 */
	public static ImageLoader createLoader(Context context, boolean enableTheme) {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		if (enableTheme) {
			builder.showImageOnLoading(ThemeUtils.loadingImage());
		}
		// Defaults for displays that pass no options: stretch to the exact view size, cache in
		// memory and on disk, apply EXIF rotation, and decode as RGB_565, two bytes per pixel
		// instead of four.
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		builder.considerExifParams(true);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		DisplayImageOptions defaultOptions = builder.build();
		File cacheDir = FileUtil.getCacheDir(context);
		// Four worker threads at priority 3 take tasks in submission order; 52428800 is 50 MB and
		// 2097152 is 2 MB; only one decoded size per image URI is kept in memory;
		// VideoAwareImageDownloader supplies every stream.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPoolSize(4)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.defaultDisplayImageOptions(defaultOptions)
				.diskCacheSize(52428800)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.memoryCache(new UsingFreqLimitedMemoryCache(2097152))
				.memoryCacheSize(268435455)
				.diskCacheFileCount(1000)
				.diskCache(createDiskCache(cacheDir))
				.imageDownloader(new VideoAwareImageDownloader(context))
				.build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		return imageLoader;
	}

	/**
	 * Tries an LRU cache limited to 50 MB and 1000 files, with hash-code file names and no reserve
	 * directory; if opening it throws IOException, falls back to an UnlimitedDiskCache in the same
	 * directory with no size or count limit.
	 */
	private static DiskCache createDiskCache(File cacheDir) {
		try {
			return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 52428800, 1000);
		} catch (IOException e) {
			return new UnlimitedDiskCache(cacheDir);
		}
	}
	
	/**
	 * Middle options: power-of-two downsampling, ARGB_8888, both caches on, the themed loading
	 * image and an error color on failure; the middle marker makes the downloader decode a reduced
	 * copy.
	 */
	public static DisplayImageOptions getMiddleOptions() {
		if (middleOptions == null) {
			middleOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(ThemeUtils.loadingImage())
					.showImageOnFail(PrivacyLibResources.Color2.error)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.extraForDownloader(ImageSizeMark.middle)
					.build();
			ProgressNotifier.getInstance().addListener(
					new MiddleOptionsReset());
		}
		return middleOptions;
	}
	
	/**
	 * Normal options turn both caches off and carry the nor marker, which the downloader treats as
	 * a request for the file's bytes unchanged.
	 */
	public static DisplayImageOptions getNormalOptions() {
		if (normalOptions == null) {
			normalOptions = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.cacheInMemory(false)
					.cacheOnDisk(false)
					.considerExifParams(true)
					.extraForDownloader(ImageSizeMark.nor)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.build();
			ProgressNotifier.getInstance().addListener(
					new NormalOptionsReset());
		}
		return normalOptions;
	}
	
	/**
	 * Small options match the middle set except for the breakpic failure image and the small
	 * marker, which halves the downloader's default target side from 400 to 200.
	 */
	public static DisplayImageOptions getSmallOptions() {
		if (smallOptions == null) {
			smallOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(ThemeUtils.loadingImage())
					.showImageOnFail(PrivacyLibResources.Drawable.breakpic)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.extraForDownloader(ImageSizeMark.small)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
			ProgressNotifier.getInstance().addListener(
					new SmallOptionsReset());
		}
		return smallOptions;
	}
}
