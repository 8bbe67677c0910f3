/*
 * Turns a Region drawn over the shown image into either a translucent preview mask or a cropped
 * bitmap, working on a snapshot of the view's own rendering. applyMask and cropToRegion store the
 * region and start an AsyncTask. Its constructor copies the drawing cache on the calling thread,
 * it scans every pixel against the region in the background, and it delivers the result to the
 * EditCallback on the main thread through onApply or onFrame. Region coordinates are read as view
 * pixels, and setOnSaveCompleteListener must be called first.
 */
package com.torrorex.photo.editor.ui.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Region;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torrorex.photo.editor.callback.EditCallback;

public class CropImageView extends ImageView {

	EditCallback saveListener;
	/***
	 * 保存的是这些点位置包裹的区域的像素
	 */
	Region cropRegion = new Region();
	/**
	 * Snapshot written by ApplyMaskTask; SaveBitmapTask keeps its own field of the same name.
	 */
	private Bitmap cachedBitmap;
	/**
	 * 裁剪区域外部颜色
	 */
	private int outsideColor = 0x00ffffff;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSaveCompleteListener(EditCallback listener) {
		saveListener = listener;
	}

	public void applyMask(Region region) {
		cropRegion = region;
		new ApplyMaskTask().execute();
	}
	
	/**
	 * Color written outside the region by cropToRegion; the default is fully transparent.
	 */
	public void setOutSide(int outSide) {
		outsideColor = outSide;
	}

	public void cropToRegion(Region region) {
		cropRegion = region;
		new SaveBitmapTask().execute();
	}

	class SaveBitmapTask extends AsyncTask<Void, Void, Bitmap> {

		private Bitmap cachedBitmap;

		public SaveBitmapTask() {
			setDrawingCacheEnabled(true);
			// Copies the drawing cache into a mutable ARGB_8888 bitmap so setPixel works on it and
			// the cache can be turned off right away.
			cachedBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
			setDrawingCacheEnabled(false);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return cropBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			onCropped(result);
		}

		protected Bitmap cropBitmap(Void... params) {
			int width = cachedBitmap.getWidth();
			int height = cachedBitmap.getHeight();
			int bottom = 0;
			int right = 0;
			int top = -1;
			int left = -1;
			// One pass does both jobs: pixels outside the region get outsideColor, and pixels
			// inside widen the bounding box; rows run top down, so the first inside row sets top.
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (!cropRegion.contains(x, y)) {
						cachedBitmap.setPixel(x, y, outsideColor);
					} else {
						if (top == -1) {
							top = y;
						}
						if (bottom == 0 || bottom < y) {
							bottom = y;
						}
						if (left == -1 || x < left) {
							left = x;
						}
						if (right == 0 || right < x) {
							right = x;
						}
					}
				}
			}
			// If no pixel fell inside the region, top stays -1 and onFrame receives null.
			if(top != -1){
				// The +1 makes the bounds inclusive: inside pixels from x = 10 to x = 19 give a
				// width of 10.
				cachedBitmap = Bitmap.createBitmap(cachedBitmap, left, top, right - left + 1, bottom - top + 1);
				return cachedBitmap;
			}
			return null;
			
		}

		/**
		 * 保存已经裁剪的图片
		 * 
		 * @param result
		 */
		protected void onCropped(Bitmap result) {
			saveListener.onFrame(result);
		}
	}

	class ApplyMaskTask extends AsyncTask<Void, Void, Bitmap> {
		public ApplyMaskTask() {
			setDrawingCacheEnabled(true);
			cachedBitmap = getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
			setDrawingCacheEnabled(false);
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			return applyOutsideMask(params);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			onMaskApplied(result);
		}

		protected Bitmap applyOutsideMask(Void... params) {
			int width = cachedBitmap.getWidth();
			int height = cachedBitmap.getHeight();
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					if (!cropRegion.contains(x, y)) {
						// Outside pixels become black at alpha 0xA0 and inside pixels fully
						// transparent, so laid over the image this darkens only what will be cut
						// away.
						cachedBitmap.setPixel(x, y, 0xA0000000);
					} else {
						cachedBitmap.setPixel(x, y, 0);
					}
				}
			}

			return cachedBitmap;
		}

		protected void onMaskApplied(Bitmap result) {
			super.onPostExecute(result);
			saveListener.onApply(result);
		}
	}
	
}
