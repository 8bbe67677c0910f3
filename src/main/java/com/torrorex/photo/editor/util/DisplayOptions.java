/*
 * Lazily builds and reuses Universal Image Loader display option sets that differ only in corner
 * radius: 100 for rounded, 0 for plain.
 */
package com.torrorex.photo.editor.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class DisplayOptions {
	static DisplayImageOptions roundedOptions;
	static DisplayImageOptions plainOptions;
	static DisplayImageOptions displayOptions;
	static DisplayImageOptions listOptions;

	public static DisplayImageOptions getRoundedOptions() {
		if(null == roundedOptions) {
			roundedOptions = createOptions(100);
		}
		return roundedOptions;
	}
	public static DisplayImageOptions getPlainOptions() {
		if(null == plainOptions) {
			plainOptions = createOptions(0);
		}
		return plainOptions;
	}

	/**
	 * Every set built here skips the memory cache, decodes in ARGB_8888, honors EXIF orientation
	 * and subsamples by an integer factor. round is the RoundedBitmapDisplayer corner radius.
	 */
	static DisplayImageOptions createOptions(int round) {
		return new DisplayImageOptions.Builder()
				.cacheInMemory(false)
				.displayer(new RoundedBitmapDisplayer(round))
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true)
				.build();
	}
}
