/*
 * Bitmap helpers for the collage: turning drawables into bitmaps, saving PNGs, reading and writing
 * EXIF orientation and date tags, sampled resource decoding, and masking an image with a shape
 * bitmap through Porter-Duff modes. The mask methods load the mask as a mutable ARGB_8888 copy and
 * draw the source onto it, so the returned bitmap is the mask with the source composited in. The
 * EXIF helpers open an ExifInterface on the path and only print IOExceptions, so a failure either
 * leaves the file unchanged or falls back to defaults. getExifDate parses the tag through
 * DateUtils.
 */
package com.torrorex.photo.collage.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Log;

import com.torrorex.photo.editor.util.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageUtils {

	/**
	 * Each mode constant maps to one PorterDuff mode in createModePaint.
	 */
	public static final int MODE_SRC_OUT = 0;
	public static final int MODE_SRC_IN = 1;
	public static final int MODE_DST_OUT = 2;
	public static final int MODE_DST_IN = 3;
	public static final int MODE_SRC_OVER = 4;
	public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static Bitmap loadResourceBitmap(Context context, int id) {
		Drawable drawable = context.getResources().getDrawable(id);
		if (drawable == null) {
			return null;
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		// Alpha is kept only when the drawable is not opaque; opaque drawables use RGB_565 at half
		// the memory.
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static void saveBitmap(Bitmap bitmap, String path) {
		ExifInterface exif = null;
		try {
			// EXIF is read before the file is overwritten, so the old attributes are held in
			// memory and written back after the PNG is saved.
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		File file = new File(path);

		try {
			FileOutputStream fOut = new FileOutputStream(file);
			try {
				// PNG is lossless, so the quality value does not change the output. The stream is
				// flushed only when compression succeeds but is always closed.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut)) {
					fOut.flush();
				}
			} finally {
				fOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			try {
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static int getExifOrientation(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// If the file cannot be opened, the result is ORIENTATION_NORMAL.
		return exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;
	}

	public static void setExifOrientation(String path, int orientation) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			// The tag is stored as the decimal string of the orientation constant.
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			try {
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
					: Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawable.draw(canvas);
			return bitmap;
		}

		// Any drawable that is neither a BitmapDrawable nor a NinePatchDrawable gives null.
		return null;
	}

	public static Bitmap applyMaskWithMode(Context context, String path, Bitmap src, Rect srcRect, int mode) {
		if (!MaskUtil.isValidMask(path)) {
			return null;
		}

		Bitmap maskBitmap;
		String localDir = FileUtil.getTemplateDir(context);
		// Masks under the template directory, or any mask when that directory is empty, are loaded
		// through the editor's asset loader; all others go through BitmapUtil.loadScaledBitmap.
		// Both loaders are called with zero target sizes.
		if (TextUtils.isEmpty(localDir) || path.contains(localDir)) {
			maskBitmap = BitmapUtils.loadAssetBitmap(context, path, 0, 0).copy(Config.ARGB_8888, true);
		} else {
			maskBitmap = BitmapUtil.loadScaledBitmap(context, path, 0, 0).copy(Config.ARGB_8888, true);
		}

		if (maskBitmap == null || maskBitmap.isRecycled()) {
			Log.e("collage_dev", "mask原图片被意外回收了..." + (maskBitmap == null));
		}
		if (src == null || src.isRecycled()) {
			Log.e("collage_dev", "原图片被意外回收了..." + (src == null));
		}

		// Each bitmap is logged separately first, so the log shows which one was null or recycled
		// before null is returned.
		if (src == null || src.isRecycled() || maskBitmap == null || maskBitmap.isRecycled()) {
			return null;
		}

		Paint modePaint = createModePaint(mode);
		Canvas canvas = new Canvas(maskBitmap);
		// srcRect (null means the whole source) is stretched to the full mask size. With
		// MODE_SRC_IN, for example, source pixels survive only where the mask is opaque.
		canvas.drawBitmap(src, srcRect, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), modePaint);
		return maskBitmap;
	}

    public static Bitmap applyMask(Context context, String path, Bitmap src) {
        if (!MaskUtil.isValidMask(path)) {
            return null;
        }

        // Works like applyMaskWithMode with MODE_SRC_IN and the whole source, but always loads
        // through BitmapUtil and does not check for recycled bitmaps.
        Bitmap maskBitmap = BitmapUtil.loadScaledBitmap(context, path, 0, 0).copy(Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Canvas canvas = new Canvas(maskBitmap);
        canvas.drawBitmap(src, null, new Rect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight()), paint);
        return maskBitmap;
    }

	private static Paint createModePaint(int modeType) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		switch (modeType) {
		case MODE_SRC_OUT:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
			break;
		case MODE_SRC_IN:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			break;
		case MODE_DST_OUT:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			break;
		case MODE_DST_IN:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			break;
		case MODE_SRC_OVER:
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
			break;
		// An unknown mode gets a plain anti-aliased paint, which draws with ordinary source-over
		// blending.
		default:
			break;
		}
		return paint;
	}

	public static Bitmap decodeSampledResource(Context context, int resId, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);
		// The first pass decodes only the bounds, so the sample size can be chosen without
		// allocating the full image.
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		// The final scale ignores aspect ratio, so the result is exactly reqWidth by reqHeight.
		// The sampled bitmap is recycled when createScaledBitmap returned a different object.
		Bitmap outputBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
		if (bitmap != outputBitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return outputBitmap;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			// Doubles only while both halved sides still exceed the request, so each decoded side
			// stays at least as large as requested. Example: 4000x3000 with 1000x750 requested
			// gives halves 2000x1500; at 1 both exceed, so the value becomes 2; at 2 the width
			// 1000 is not above 1000, so 2 is returned and decoding yields 2000x1500. An image
			// already within the request keeps 1.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}

	public static void setExifDate(String path, Date date) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			// The date is written in dash form, which getExifDate also accepts when reading.
			exif.setAttribute(ExifInterface.TAG_DATETIME, formatDate(date));
			try {
				exif.saveAttributes();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static String formatDate(Date date) {
		DateFormat format = new SimpleDateFormat(DATE_PATTERN);
		return date == null ? null : format.format(date);
	}

	public static Date getExifDate(String path) {
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}

		String datetime = null;
		Date date = null;

		if (exif != null) {
			datetime = exif.getAttribute(ExifInterface.TAG_DATETIME);
		}
		if (!TextUtils.isEmpty(datetime)) {
			date = DateUtils.parseDate(DateUtils.EXIF_DATE_PATTERN, datetime);
		}
		// Tries the EXIF colon form first, then the dash form that setExifDate writes; a missing
		// or empty tag gives null.
		if (date == null) {
			date = DateUtils.parseDate(DATE_PATTERN, datetime);
		}
		return date;
	}

	/**
	 * 获取 asset 目录下图片的尺寸
	 */
	public static int[] getAssetImageSize(Context context, String path) {
		AssetManager assetManager = context.getResources().getAssets();
		int[] size = null;
		try {
			InputStream inBitmap = assetManager.open(path);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPurgeable = true;
			options.inInputShareable = true;
			// Only bounds are decoded from the asset stream; any exception, such as a missing
			// asset, leaves the size null.
			options.inJustDecodeBounds = true;
			BufferedInputStream inputStream = new BufferedInputStream(inBitmap);
			BitmapFactory.decodeStream(inputStream, null, options);
			inputStream.close();
			size = new int[] { options.outWidth, options.outHeight };
		} catch (Exception e) {
		}
		return size;
	}

    /**
     * Error codes for ImageCallback.onError; nothing in this class produces them.
     */
    public static enum FileErrorCode {
        ERROR_CODE_IO_EXCEPTION,
        ERR_CODE_WRITE_FAILED
    }

    public static interface ImageCallback {
        public void onSuccess(String path);
        public void onError(FileErrorCode code);
    }
}
