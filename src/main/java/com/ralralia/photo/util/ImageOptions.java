/*
 * Supplies four shared Universal Image Loader display configurations, each built on its first
 * request, kept in a static field and returned unchanged on later calls. The photo and plain
 * configurations decode to RGB_565 with in-memory caching, while the rounded and square ones both
 * come from buildRoundedOptions and differ only in corner radius.
 */
package com.ralralia.photo.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.ralralia.myphoto.R;

public final class ImageOptions {

	static DisplayImageOptions photoOptions;
	static DisplayImageOptions plainOptions;
	static DisplayImageOptions roundedOptions;
	static DisplayImageOptions squareOptions;

	public static DisplayImageOptions getPhotoOptions() {
		if (photoOptions == null) {
			// Full-photo settings: a loading placeholder, the same broken-image drawable for an
			// empty URI and for a failed load, and both memory and disk caching.
			photoOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.loading)
					.showImageForEmptyUri(R.drawable.breakpic)
					.showImageOnFail(R.drawable.breakpic)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.displayer(new SimpleBitmapDisplayer()).build();
		}
		return photoOptions;
	}

	public static DisplayImageOptions getPlainOptions() {
		if (plainOptions == null) {

			// Same decoding as the photo options, but with no placeholders and no disk cache.
			plainOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
					.displayer(new SimpleBitmapDisplayer()).build();
		}
		return plainOptions;
	}


	public static DisplayImageOptions getRoundedOptions() {
		if (roundedOptions == null) {
			roundedOptions = buildRoundedOptions(100);
		}
		return roundedOptions;
	}

	public static DisplayImageOptions getSquareOptions() {
		if (squareOptions == null) {
			squareOptions = buildRoundedOptions(0);
		}
		return squareOptions;
	}

	/**
	 * The radius goes to RoundedBitmapDisplayer, so 0 gives square corners; ARGB_8888 keeps the
	 * alpha channel that RGB_565 lacks, and these bitmaps are not kept in the memory cache.
	 */
	static DisplayImageOptions buildRoundedOptions(int radius) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(false).displayer(new RoundedBitmapDisplayer(radius))
				.bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true).build();
	}

}
