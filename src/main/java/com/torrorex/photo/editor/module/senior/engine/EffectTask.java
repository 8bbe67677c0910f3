/*
 * Applies one of SeniorProxy's effect modes to a copy of a bitmap's pixels on a background thread
 * and hands the new bitmap to the UI thread. run reads all pixels into an int array, picks a
 * routine by mode, lets it change the array in place, then builds a bitmap from the array and
 * posts a TaskResultRunnable. Most modes turn level into a parameter by indexing a SeniorProxy
 * table at level - 1, so level starts at 1. A mode with no matching branch leaves the pixels
 * unchanged.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.torrorex.photo.face.ImageAdjust;
import com.torrorex.photo.face.ImageFilter;
import com.torrorex.photo.face.ImageProcess;
import com.torrorex.photo.face.ImageProcessex;
import com.torrorex.photo.filter.jni.FilterModule;

/**
 * 处理图片
 * 
 */
class EffectTask extends Thread {
	final SeniorProxy proxy;
	final Bitmap sourceBitmap;
	/**
	 * level is 1-based for table lookups; some modes instead compare it to fixed values or pass it
	 * straight through.
	 */
	final int level, mode;

	EffectTask(SeniorProxy proxy, Bitmap mBitmap, int mode, int level) {
		this.proxy = proxy;
		sourceBitmap = mBitmap;
		this.mode = mode;
		this.level = level;
	}

	public void run() {
		if (sourceBitmap != null) {
			int width = sourceBitmap.getWidth();
			int height = sourceBitmap.getHeight();
			// Holds one int per pixel, row by row, with a stride equal to width; a 100x50 bitmap
			// gives 5000 entries.
			int[] pixels = new int[width * height];
			sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			if (mode == SeniorProxy.MODE_0) {
				// Levels 1 to 3 select 30, 70 or 100 from INTENSITY_LEVELS.
				ImageProcessex.applyOilTexture(pixels, width, height, SeniorProxy.INTENSITY_LEVELS[level - 1]);
			} else if (mode == SeniorProxy.MODE_SNOW) {
				ImageProcessex.applySnowTexture(pixels, width, height, level, 100);
			} else if (mode == SeniorProxy.MODE_2) {
				ImageProcessex.applyLifeOrCqTexture(pixels, width, height, false, SeniorProxy.INTENSITY_LEVELS[level - 1]);
			} else if (mode == SeniorProxy.MODE_3) {
				// Level 11 is a fixed preset with the flag false and strength 100; every other
				// level passes the flag true and the table value.
				if (level == 11) {
					ImageProcessex.applyLifeOrCqTexture(pixels, width, height, false, 100);
				} else {
					ImageProcessex.applyLifeOrCqTexture(pixels, width, height, true, SeniorProxy.INTENSITY_LEVELS[level - 1]);
				}
			} else if (mode == SeniorProxy.MODE_4) {
				ImageProcessex.applyPencilTexture(pixels, width, height, true, level);
			} else if (mode == SeniorProxy.MODE_5) {
				// The boolean argument comes from the shared static alternateMode, read at the
				// moment this task runs.
				if (SeniorProxy.alternateMode) {
					ImageProcessex.applyPencilTexture(pixels, width, height, true, level);
				} else {
					ImageProcessex.applyPencilTexture(pixels, width, height, false, level);
				}
			} else if (mode == SeniorProxy.MODE_OIL_PAINT) {
				ImageProcessex.applyOilPaint(pixels, width, height, SeniorProxy.RADIUS_LEVELS[level - 1]);
			} else if (mode == SeniorProxy.MODE_7) {
				// Each SMOOTH_PARAMS row supplies two arguments; for example, level 2 passes 5 and
				// 50.
				ImageProcessex.applyGuidedFilterRadius(pixels, width, height, SeniorProxy.SMOOTH_PARAMS[level - 1][0], SeniorProxy.SMOOTH_PARAMS[level - 1][1]);
			} else if (mode == SeniorProxy.MODE_LINE_DRAWING) {
				ImageProcessex.applyLineDrawing(pixels, width, height, SeniorProxy.SCALE_LEVELS[level - 1]);
			} else if (mode == SeniorProxy.MODE_9) {
				ImageProcessex.applyPassThrough(pixels, width, height);
			} else if (mode == SeniorProxy.MODE_COHERENCE) {
				// Level 11 takes the applyGta5Style branch with 5 and 50. Levels 1 to 3 read
				// KERNEL_PRESETS instead; for example, level 3 passes 31, 1.0f and 8.
				if (level == 11) {
					ImageProcessex.applyGta5Style(pixels, width, height, 5, 50);
				} else {
					ImageProcessex.applyCoherenceFilter(pixels, width, height, SeniorProxy.KERNEL_PRESETS[level - 1].kernelSize, SeniorProxy.KERNEL_PRESETS[level - 1].strength, SeniorProxy.KERNEL_PRESETS[level - 1].passes);
				}
			} else if (mode == SeniorProxy.MODE_HAZE_REMOVE) {
				ImageProcessex.applyHazeRemove(pixels, width, height);
			} else if (mode == SeniorProxy.MODE_SKIN) {
				ImageProcess.skinimage(pixels, width, height, 1, SeniorProxy.SKIN_LEVELS[level - 1][0], SeniorProxy.SKIN_LEVELS[level - 1][1]);
			} else if (mode == SeniorProxy.MODE_WEAVE) {
				// Column 0 of the row is passed as both the first and the third argument, so level
				// 2 passes 7, 1 and 7.
				ImageProcessex.applyWeave(pixels, width, height, SeniorProxy.BRIGHTNESS_PARAMS[level - 1][0], SeniorProxy.BRIGHTNESS_PARAMS[level - 1][1], SeniorProxy.BRIGHTNESS_PARAMS[level - 1][0]);
			} else if (mode == SeniorProxy.MODE_LOOK_THROUGH_GLASS) {
				ImageProcessex.applyLookThroughGlass(pixels, width, height, SeniorProxy.SIZE_LEVELS[level - 1]);
			} else if (mode == SeniorProxy.MODE_LENS_FLARES) {
				ImageProcessex.applyLensFlares(pixels, width, height, level);
			} else if (mode == SeniorProxy.MODE_AUTO_LEVEL) {
				// Levels 1 to 5 each call a separate routine; any other level leaves the pixels
				// unchanged.
				if (level == 1) {
					ImageProcessex.applyAutoLevelStrength(pixels, width, height, 0.001f);
				} else if (level == 2) {
					ImageProcessex.applyAutoLevelMid(pixels, width, height);
				} else if (level == 3) {
					ImageProcessex.applyAutoLevelThree(pixels, width, height);
				} else if (level == 4) {
					ImageProcessex.applyAutoLevelFour(pixels, width, height);
				} else if (level == 5) {
					ImageProcessex.applyAutoLevelFive(pixels, width, height);
				}
			}else if (mode == SeniorProxy.MODE_PENCIL_SKETCH) {
				if (level == 1) {
					ImageProcessex.applyPencilSketch(pixels, width, height, true);
				} else if (level == 2) {
					ImageProcessex.applyPencilSketch(pixels, width, height, false);
				}
			} else if (mode == SeniorProxy.MODE_HSL) {
				ImageAdjust.adjustHsl(pixels, width, height, SeniorProxy.ADJUST_PRESETS[level - 1][0], SeniorProxy.ADJUST_PRESETS[level - 1][1], SeniorProxy.ADJUST_PRESETS[level - 1][2], 0);
			} else if (mode == SeniorProxy.MODE_102) {
				// Levels 1 to 5 each pick a separate adjustment; any other level leaves the pixels
				// unchanged.
				if (level == 1) {
					ImageAdjust.invert(pixels, width, height);
				} else if (level == 2) {
					ImageAdjust.desaturate(pixels, width, height);
				} else if (level == 3) {
					ImageAdjust.histEqualize(pixels, width, height, 0);
				} else if (level == 4) {
					ImageProcessex.applyAutoLevelStrength(pixels, width, height, 0.001f);
				} else if (level == 5) {
					ImageAdjust.autoContrast(pixels, width, height, 0.001f, 0);
				}
			} else if (mode == SeniorProxy.MODE_FILTER) {
				// FilterModule is initialized on this worker thread just before level is passed
				// directly to applyFilter.
				FilterModule.init(proxy.context);
				FilterModule.applyFilter(level, pixels, width, height);
			} else if (mode == SeniorProxy.MODE_FIRE) {
				ImageFilter.fires(pixels, width, height, SeniorProxy.FILTER_PRESETS[level - 1][0], SeniorProxy.FILTER_PRESETS[level - 1][1], SeniorProxy.FILTER_PRESETS[level - 1][2]);
			} else if (mode == SeniorProxy.MODE_PHOTO_FILTER) {
				// Levels 1 to 6 pick one COLORS entry; the 32 and false arguments are fixed.
				ImageFilter.photoFilter(pixels, width, height, SeniorProxy.COLORS[level - 1], 32, false);
			} else if (mode == SeniorProxy.MODE_DECOLORIZE) {
				ImageProcessex.decolorize(pixels, width, height, level);
			} else if (mode == SeniorProxy.MODE_COLOR_BALANCE) {
				ImageProcessex.applyColorBalance(pixels, width, height, 100, 100, 100, level, true);
			}
			Bitmap result;
			// If building an ARGB_8888 bitmap throws, the code requests a garbage collection and
			// retries with RGB_565, which stores two bytes per pixel and has no alpha channel.
			try {
				result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
			} catch (Exception | Error e) {
				e.printStackTrace();
				System.gc();
				result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
			}
			((Activity) proxy.context).runOnUiThread(new TaskResultRunnable(this, result));
		}
	}
}
