/*
 * Scales a bitmap to the screen height, centers it horizontally with a translation matrix, and
 * draws it itself. setProcess pans the view left or right from that centered start. getShowBitmap
 * cuts out the screen-sized region currently in view, and getSrcBitmap returns an unscaled copy of
 * the loaded bitmap. loadBitmap must run first, since it sets the sizes and base matrix the others
 * use.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.torrorex.wallpaperclient.AppResources;

public class WallImageView extends ImageView {

	private Context context;

	Bitmap bitmap, srcBitmap;
	Matrix matrix = new Matrix();
	int screenWidth, screenHeight;// 屏幕宽度

 
	public WallImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}

	int scaledWidth;

	// 加载图片到屏幕
	public void loadBitmap(Bitmap bitmap) {

		this.bitmap = bitmap;
		// The copy is taken first because the caller's bitmap is recycled below whenever scaling
		// produces a new one, so callers must not use it afterwards.
		this.srcBitmap = bitmap.copy(bitmap.getConfig(), true);
		Log.e("123", "Width:" +srcBitmap.getWidth()+"  Height:"+srcBitmap.getHeight());
		if (this.bitmap == null) {
			throw new RuntimeException("load path fail!");
		}

		// 加载到屏幕宽度
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		matrix = new Matrix();
		// Width that keeps the aspect ratio at screen height: a 1000x2000 image on a 1920-high
		// screen gives 960.
		scaledWidth = (int) (screenHeight * 1.0f / this.bitmap.getHeight() * this.bitmap
				.getWidth());

		Bitmap newBitMap = Bitmap.createScaledBitmap(this.bitmap, scaledWidth,
				screenHeight, true);
		if (this.bitmap != newBitMap && newBitMap != null) {
			if (this.bitmap != null && !this.bitmap.isRecycled()) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
			this.bitmap = newBitMap;
		}
		// When the image is narrower than the screen, a centered band is cropped and stretched to
		// fill the screen. E.g. 960 wide on a 1080x1920 screen keeps 1706 rows and cuts 107 from
		// the top.
		if (this.bitmap.getWidth() < screenWidth) {
			this.setTag(AppResources.IdRes.tag_full, true);
			int croppedHeight = (int) (this.bitmap.getWidth() * 1.0f / screenWidth * this.bitmap
					.getHeight());
			// Crop the photos
			int cropTop = (this.bitmap.getHeight() - croppedHeight) / 2;
			Bitmap croppedBitmap = Bitmap.createBitmap(this.bitmap, 0, cropTop,
					this.bitmap.getWidth(), croppedHeight);
			// Sure to fill the screen
			newBitMap = Bitmap.createScaledBitmap(croppedBitmap, screenWidth,
					screenHeight, true);
			if (this.bitmap != newBitMap && newBitMap != null) {
				if (this.bitmap != null && !this.bitmap.isRecycled()) {
					this.bitmap.recycle();
					this.bitmap = null;
				}
				this.bitmap = newBitMap;
			}
			scaledWidth = screenWidth;
		}
		// Shifts left by half the overflow to center the image; scaled 1500 on a 1080 screen moves
		// -210, and the cropped case moves 0.
		matrix.postTranslate(-((scaledWidth - screenWidth) / 2), 0);
		
		// Saved as the start point that setProcess offsets from.
		initMatrix.set(matrix);
	}
	
	// Shifts the visible area horizontally by the given percentage
	int offset;
	public void setProcess(int process) {
		// process of ±100 reaches the image edges. With 210px of half-overflow, 50 gives 105 and
		// the image moves right 105 from center.
		offset = (int) ((process / 100.0f) * ((scaledWidth - screenWidth) / 2));
		matrix.set(initMatrix);
		matrix.postTranslate(offset, 0);
		invalidate();
	}
	
	private Matrix initMatrix = new Matrix();
	
	/**
	 * 获取右切割后的图片
	 */
	public Bitmap getShowBitmap(){
		// Left edge of the visible region in bitmap pixels: the centered start minus the pan, e.g.
		// 210-105 = 105. process must stay within ±100 or the region leaves the bitmap.
		int x = (scaledWidth - screenWidth) / 2 - offset;
		int y = 0;
		int width = screenWidth;
		int height = screenHeight;
		return bitmap == null ? null : Bitmap.createBitmap(bitmap, x, y, width, height);
	}
	/**
	 * 获取原图
	 */
	public Bitmap getSrcBitmap(){
		return srcBitmap;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		// Draws only the bitmap through matrix; the ImageView's own drawable and scale type are
		// not used.
		if (canvas != null && bitmap != null && matrix != null) {
			canvas.save();
			canvas.drawBitmap(bitmap, matrix, null);
			canvas.restore();
		}
	}
}
