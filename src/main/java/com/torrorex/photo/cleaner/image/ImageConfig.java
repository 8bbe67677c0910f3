/*
 * Builds one image loader and three sets of display options on first use and keeps them in static
 * fields. getImageLoader initialises the library's singleton on its first call only, with four
 * threads, a FIFO queue, a weak memory cache and a disk cache in the app's image cache directory.
 * The error and breakpic options use the theme's placeholder and register a reset listener with
 * ProgressNotifier each time they are built, so a progress event makes the next call rebuild them.
 * The plain options are built once and are never cached in memory or on disk.
 */
package com.torrorex.photo.cleaner.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.torrorex.photo.cleaner.ResourceIds;
import com.torrorex.photo.cleaner.util.FileNaming;
import com.torrorex.photo.prefs.ProgressNotifier;
import com.torrorex.photo.flags.theme.ThemeUtils;

import java.io.File;
import java.io.IOException;

/**
 * 
 * @description 画像管理のクラス
 * 
 */
public class ImageConfig {

	private static ImageLoader loader;
	static DisplayImageOptions errorOptions;
	private static DisplayImageOptions plainOptions;
	static DisplayImageOptions breakpicOptions;

	/**
	 * 写真の読み込み
	 */
	public static ImageLoader getImageLoader(Context context) {
		// Later calls return the same loader and ignore their context, so the first caller's
		// context fixes the cache directory and configuration.
		if (loader == null) {
			DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
			// These become the defaults for any display call that passes no options; RGB_565 uses
			// 2 bytes per pixel against 4 for ARGB_8888.
			builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
			builder.cacheInMemory(true);
			builder.cacheOnDisk(true);
			builder.considerExifParams(true);
			builder.bitmapConfig(Bitmap.Config.RGB_565);
			DisplayImageOptions options = builder.build();
			File cacheDir = FileNaming.getImageCacheDir(context);
			// Thread priority 3 is below Thread.NORM_PRIORITY (5), and
			// denyCacheImageMultipleSizesInMemory keeps one decoded size per URI in memory.
			ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).threadPoolSize(4).threadPriority(3).denyCacheImageMultipleSizesInMemory()
					.tasksProcessingOrder(QueueProcessingType.FIFO).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options)
					.diskCache(createDiskCache(cacheDir)).diskCacheFileCount(1000).build();
			loader = ImageLoader.getInstance();
			loader.init(configuration);
		}
		return loader;
	}

	private static DiskCache createDiskCache(File cacheDir) {
		try {
			// A max size of 0 lets the library treat the size as unlimited, so this cache evicts
			// by file count (1000) alone; the files are named by hash code and there is no reserve
			// directory.
			return new LruDiskCache(cacheDir, null, new HashCodeFileNameGenerator(), 0, 1000);
		} catch (IOException e) {
			// If the LRU cache cannot be opened, the loader falls back to a disk cache with no
			// limits.
			return new UnlimitedDiskCache(cacheDir);
		}
	}

	/**
	 * 通知を受けるとリセットされるオプション
	 * 
	 * @return the options
	 */
	public static DisplayImageOptions getErrorOptions() {
		if (errorOptions == null) {
			// IN_SAMPLE_POWER_OF_2 decodes at a power-of-two subsample; for example, a
			// 4000-pixel-wide file shown in a 1000-pixel view decodes at 1/4 scale.
			errorOptions = new DisplayImageOptions.Builder().showImageOnLoading(ThemeUtils.getPlaceholderImage())
					.showImageOnFail(ResourceIds.ColorRes.error)
					.bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
			// A reset listener is added when the options are built. Any progress event then clears
			// errorOptions so the next call rebuilds it with the current placeholder.
			ProgressNotifier.getInstance().addListener(new ErrorOptionsReset());
		}
		return errorOptions;
	}

	/**
	 * 通常のオプションImageを表示
	 * 
	 * @return the options
	 */
	public static DisplayImageOptions getPlainOptions() {
		if (plainOptions == null) {
			// Both caches are skipped, so each display decodes the file again, which the dialogs
			// rely on for their previews.
			plainOptions = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.ARGB_8888)
					.cacheInMemory(false).cacheOnDisk(false)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		}
		return plainOptions;
	}

	/**
	 * breakpicOptionsで画像を表示する
	 */
	public static DisplayImageOptions getBreakpicOptions() {
		if (breakpicOptions == null) {
			// Built like the error options, except that a failed load shows the clean_breakpic
			// drawable.
			breakpicOptions = new DisplayImageOptions.Builder().showImageOnLoading(ThemeUtils.getPlaceholderImage())
					.showImageOnFail(ResourceIds.DrawableRes.clean_breakpic)
					.bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
			// The reset listener clears this field on the next progress event, so the placeholder
			// is read again on the next call.
			ProgressNotifier.getInstance().addListener(new BreakpicOptionsReset());
		}
		return breakpicOptions;
	}
}
