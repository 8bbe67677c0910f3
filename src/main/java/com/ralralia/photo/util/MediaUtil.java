/*
 * Reads capture dates from image EXIF data and decodes local image files synchronously at a
 * bounded size.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.torrorex.photo.collagewiz.image.ImageOptions;

import java.io.IOException;
import java.util.Date;

public class MediaUtil {

	private static final String TAG = "LocalMediaUtil";
	private final static int IMAGE_SIZE = 640;

	/**
	 * Returns null when the file cannot be opened or has no DATETIME tag; otherwise it tries the
	 * colon-separated format first and falls back to the dash format, which may itself yield null.
	 */
	public static Date readExifDate(String file) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			String dateStr = exif.getAttribute(ExifInterface.TAG_DATETIME);
			if (!TextUtils.isEmpty(dateStr)) {
				Date date = DateUtils2.parseDate(DateUtils2.FORMAT_DATE_TIME_COLON,
						dateStr);

				if (date == null) {
					date = DateUtils2.parseDate(DateUtils2.FORMAT_DATE_TIME_DASH, dateStr);
				}
				return date;
			}
		}
		return null;
	}

	public static Bitmap loadFileBitmap(Context context, final String filePath) {
		// The path is wrapped with the loader's file scheme and decoded to fit IMAGE_SIZE by
		// IMAGE_SIZE, blocking the calling thread.
		return ImageLoaderHolder.getImageLoader(context).loadImageSync(com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(filePath), new com.nostra13.universalimageloader.core.assist.ImageSize(
				IMAGE_SIZE, IMAGE_SIZE), ImageOptions.getDefaultOptions());
	}

}
