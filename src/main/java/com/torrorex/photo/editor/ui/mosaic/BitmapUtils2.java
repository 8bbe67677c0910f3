/*
 * Static bitmap helpers for the mosaic screen: rotating a bitmap by an EXIF orientation, decoding
 * a local image file, and writing a bitmap to a file as a downscaled JPEG. The methods share no
 * state and can be called in any order. MosaicView2.saveMask uses saveBitmapToFile to write the
 * finished result.
 */
package com.torrorex.photo.editor.ui.mosaic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils2 {

	/**
	 * Only the three EXIF rotation constants produce a new, rotated bitmap. Any other value,
	 * including the mirrored orientations, returns the input unchanged. The input is not recycled
	 * here, so the caller still owns it.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.setRotate(90);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.setRotate(180);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				matrix.setRotate(270);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
				break;
			default:
				break;
		}
		return bitmap;
	}


	/**
	 * @param file 目标文件
	 * @param bitmap 保存的Bitmap
	 * @return 是否保存成功
	 * @throws IOException
	 */
	public static boolean saveBitmapToFile(File file, Bitmap bitmap) throws IOException {
		boolean isOK = false;
		FileOutputStream out = null;
		try {
			file.createNewFile();
			out = new FileOutputStream(file);

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			final int MAX_PIXEL_NUM = 800;  // 限制图片像素
			double rate = 1.0;
			int newWidth = 0;
			int newHeight = 0;
			// The target is 800 px wide with the same aspect ratio. For 1600 x 1200, rate is 0.75,
			// newHeight is 600, and old equals max (960000), so the result is 800 x 600 at half
			// scale. When the height truncates, old falls below max and the width is recomputed
			// from it.
			rate = height * 1.0 / width * 1.0;
			newWidth = MAX_PIXEL_NUM;
			newHeight = (int) (newWidth * 1.0 * rate);
			double old = width * newHeight;
			double max = height * MAX_PIXEL_NUM;
			if (old > max) {
				newHeight = (int) (max / width);
			} else if (old < max) {
				newWidth = (int) (old / height);
			}
			// An image smaller than the target on both sides keeps its own size. For 400 x 300 the
			// target would be 800 x 600, so it is reset to 400 x 300 at scale 1.
			if (newWidth > width && newHeight > height) {
				newWidth = width;
				newHeight = height;
			}
			// 计算缩放比例
			float scaleWidth = ((float) newWidth) / width;
			float scaleHeight = ((float) newHeight) / height;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postScale(scaleWidth, scaleHeight);
			Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			resizeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.flush();
			out.close();
			resizeBitmap.recycle();
			System.gc();
			// Reached only when compression and closing finish. Any IOException is printed and the
			// method returns false instead of throwing.
			isOK = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return isOK;
	}


	/**
	 * 读本地文件数据
	 * @param context
	 * @param filePath  文件路径
	 * @return
	 */
	public static Bitmap decodeBitmapFile(Context context, String filePath)
	{
		Bitmap currentBitmap = null;
		filePath = filePath.replace("file://", "");
		File file = new File(filePath);

		// 如果原图不存在，则直接退出
		if (!file.exists())
		{
			return  null;
		}

		try
		{
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = false;
			// RGB_565 stores two bytes per pixel and drops alpha, so the decoded bitmap has no
			// transparency. Decode failures are printed and yield null.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inInputShareable = true;
			opt.inPurgeable = true;

			currentBitmap = BitmapFactory.decodeFile(filePath, opt);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return currentBitmap;
	}

}
