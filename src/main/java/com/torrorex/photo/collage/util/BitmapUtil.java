/*
 * Static helpers that read image dimensions and load bitmaps for the collage code. The size
 * lookups decode only the bounds through inJustDecodeBounds, so no pixel memory is allocated.
 * loadScaledBitmap turns positive limits into an ImageSize and hands off to loadBitmap. loadBitmap
 * loads the file synchronously through the shared collage image loader and then applies the EXIF
 * angle from getExifRotation through rotateBitmap.
 */
package com.torrorex.photo.collage.util;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.torrorex.photo.collage.CollageImageLoader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	/**
	 * Returns a power of two for BitmapFactory.Options.inSampleSize, and options must already hold
	 * outWidth and outHeight from a bounds-only decode. Example: a 4000x3000 image with a
	 * 1000x1000 request gives halves of 2000x1500. At 1 both pass (1500>=1000, 2000>=1000), so the
	 * value doubles to 2. At 2 the height gives 750<1000, so the result is 2.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// When neither dimension exceeds the request, no subsampling is needed and the result
		// stays 1.
		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Largest power of 2 that keeps both dimensions at least the requested size
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Opens the asset, decodes only its bounds and returns {width, height}. It returns null if the
	 * asset cannot be opened. The stream is closed in finally on both paths.
	 */
	public static int[] getAssetImageSize(Context context, String url) {
		AssetManager am = context.getResources().getAssets();
		InputStream in = null;
		int[] size = null;
		try {
			in = am.open(url);
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inPurgeable = true;
			op.inInputShareable = true;
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new BufferedInputStream(in), null, op);
			size = new int[] { op.outWidth, op.outHeight };
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return size;
	}

	/**
	 * If either limit is zero or negative, no target size is built and loadBitmap receives null as
	 * the size.
	 */
	public static Bitmap loadScaledBitmap(Context context, String path, int maxWidth, int maxHeight) {
		ImageSize targetSize = null;
		if (maxWidth > 0 && maxHeight > 0) {
			targetSize = new ImageSize(maxWidth, maxHeight);
		}
		return loadBitmap(context, path, targetSize);
	}

	public static Bitmap loadBitmap(Context context, String path, ImageSize size) {
		Bitmap bitmap = null;
		// Any non-zero rotation reported by getExifRotation (90, 180 or 270 degrees) is applied here.
		bitmap = CollageImageLoader.getImageLoader(context).loadImageSync(ImageDownloader.Scheme.FILE.wrap(path), size, DisplayOptions.getIconOptions());
		if (bitmap != null) {
			// EXIF is read only after a successful load, and a null bitmap is returned as is.
			int degree = getExifRotation(path);
			if (degree != 0) {
				bitmap = rotateBitmap(bitmap, degree);
			}
		}
		return bitmap;
	}

	/**
	 * Returns null for a null or empty path, otherwise {outWidth, outHeight} from a bounds-only
	 * decode of the file.
	 */
	public static int[] getFileImageSize(String path) {
		int[] size = null;
		if (!TextUtils.isEmpty(path)) {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, op);
			size = new int[] { op.outWidth, op.outHeight };
		}
		return size;
	}

	/**
	 * Draws the rotated copy through a Matrix, and if that throws OutOfMemoryError the original is
	 * returned unrotated. The input is recycled only when a different bitmap came back, so callers
	 * must stop using bm unless it is the returned object.
	 */
	public static Bitmap rotateBitmap(Bitmap bm, int degree) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		Bitmap newBm = null;
		try {
			newBm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
		} catch (OutOfMemoryError error) {
		}
		if (newBm == null) {
			newBm = bm;
		}
		if (bm != newBm) {
			bm.recycle();
		}
		return newBm;
	}

	/**
	 * Maps the EXIF orientation tag to 0, 90, 180 or 270 degrees. Flipped or transposed
	 * orientations and an IOException while reading both give 0.
	 */
	public static int getExifRotation(String path) {
		int rotation = 0;
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return rotation;
	}

}
