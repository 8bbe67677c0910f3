/*
 * Runs an HSL adjustment on its own thread. It copies the source bitmap's pixels into an int
 * array, adjusts them in place with ImageAdjust.adjustHsl, builds a new ARGB_8888 bitmap from the
 * array and posts it to the UI thread through AdjustResultRunnable.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.photo.face.ImageAdjust;

class AdjustTask extends Thread {
	final SeniorProxy proxy;
	final Bitmap sourceBitmap;
	final int hue, saturation, lightness;

	AdjustTask(SeniorProxy proxy, Bitmap bitmap, int hue, int saturation, int lightness) {
		this.proxy = proxy;
		this.sourceBitmap = bitmap;
		this.hue = hue;
		this.saturation = saturation;
		this.lightness = lightness;
	}

	@Override
	public void run() {
		if (this.sourceBitmap != null) {
			int width = this.sourceBitmap.getWidth(), height = this.sourceBitmap.getHeight();
			int[] pixels = new int[width * height];
			this.sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			ImageAdjust.adjustHsl(pixels, width, height, hue, saturation, lightness, 0);
			Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
			// The result is dropped when the proxy's context is null or its activity is finishing.
			if (null != proxy.context && !((Activity) proxy.context).isFinishing()) {
				((Activity) proxy.context).runOnUiThread(new AdjustResultRunnable(this, result));
			}
		}
	}
}
