/*
 * Lazily builds four Universal Image Loader DisplayImageOptions presets and caches them in static
 * fields. Each is created on first request and the same instance is returned afterwards. The thumb
 * and preview presets both come from buildRoundedOptions and differ only in corner radius.
 */
package com.torrorex.photo.collage.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import android.graphics.Bitmap;

import com.torrorex.musicalbum.R;

public class DisplayOptions {

	static DisplayImageOptions iconOptions;
	static DisplayImageOptions simpleOptions;
	static DisplayImageOptions thumbOptions;
	static DisplayImageOptions previewOptions;

	/**
	 * Used by BitmapUtil.loadBitmap. It shows the launcher icon while loading, for empty URIs and
	 * on failure, caches in memory and on disk, and decodes as RGB_565. The later
	 * considerExifParams(false) is the one that takes effect, so the loader does not rotate by
	 * EXIF and loadBitmap applies that rotation itself.
	 */
	public static DisplayImageOptions getIconOptions() {
		if (iconOptions == null) {
			ImageScaleType scale = ImageScaleType.IN_SAMPLE_INT;
			ImageSize size = new ImageSize(1, 1);
			iconOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.ic_launcher)
					.showImageForEmptyUri(R.drawable.ic_launcher)
					.showImageOnFail(R.drawable.ic_launcher)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.imageScaleType(scale)
					.displayer(new SimpleBitmapDisplayer())
					.considerExifParams(false)
					.build();
		}
		return iconOptions;
	}

	/**
	 * Memory-only caching in RGB_565 with EXIF orientation honored, and no placeholder images.
	 */
	public static DisplayImageOptions getSimpleOptions() {
		if (simpleOptions == null) {
			ImageScaleType scale = ImageScaleType.IN_SAMPLE_INT;
			simpleOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.imageScaleType(scale)
					.displayer(new SimpleBitmapDisplayer())
					.build();
		}
		return simpleOptions;
	}

	public static DisplayImageOptions getThumbOptions() {
		if (thumbOptions == null) {
			thumbOptions = buildRoundedOptions(100);
		}
		return thumbOptions;
	}

	public static DisplayImageOptions getPreviewOptions() {
		if (previewOptions == null) {
			previewOptions = buildRoundedOptions(0);
		}
		return previewOptions;
	}

	/**
	 * Builds a preset that is not cached in memory, decodes as ARGB_8888, honors EXIF and rounds
	 * corners by cornerRadius. Thumbnails use 100 and previews use 0.
	 */
	static DisplayImageOptions buildRoundedOptions(int cornerRadius) {
		ImageScaleType scale = ImageScaleType.IN_SAMPLE_INT;
		return new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.displayer(new RoundedBitmapDisplayer(cornerRadius))
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(scale)
				.considerExifParams(true)
				.build();
	}
}
