/*
 * A lazily created singleton BitmapHistory that can shrink its current bitmap in place.
 * scaleForPreview caps the longer edge at 800 px and shrinkToMaxEdge caps it at 1800 px. Both keep
 * the aspect ratio and leave smaller bitmaps untouched.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.graphics.Bitmap;

import com.torrorex.photo.editor.BitmapHistory;

public class SeniorEditor extends BitmapHistory {
    private static SeniorEditor instance;

    /**
     * The first call creates the instance, and later calls return the same one.
     */
    public static SeniorEditor getSeniorInstance() {
        if (instance == null) {
            instance = new SeniorEditor();
        }
        return instance;
    }

    public void scaleForPreview() {
        if (currentBitmap == null) {
            return;
        }
        int width = currentBitmap.getWidth();
        int height = currentBitmap.getHeight();
        int maxSize = 800;
        // Scaling only happens when an edge exceeds 800, so a 600x700 bitmap is left as is; a
        // square bitmap goes to the else branch.
        if (width > maxSize || height > maxSize) {
            if (width > height) {
                // Here width is the longer edge, so 2000x1000 becomes 800x400 because
                // 800/2000*1000 = 400; the int cast drops any fraction.
                int targetHeight = (int) ((float) maxSize / (float) width * height);
                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, maxSize, targetHeight, true);
            } else {
                int targetWidth = (int) ((float) maxSize / (float) height * width);
                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, targetWidth, maxSize, true);
            }
        }
    }
    
    @Override
	public void shrinkToMaxEdge() {
    	if (currentBitmap == null) {
			return;
		}
		int width = currentBitmap.getWidth();
		int height = currentBitmap.getHeight();
		int maxResolution= 1800;
		// Same rule with a limit of 1800; for example, 1200x3600 becomes 600x1800.
		if ( width> maxResolution || height> maxResolution) {
			if (width> height) {
				int targetHeight = (int)((float)maxResolution/(float)width * height);
				currentBitmap = Bitmap.createScaledBitmap(currentBitmap, maxResolution, targetHeight, true);
			} else {
				int targetWidth = (int)((float)maxResolution/(float)height * width);
				currentBitmap = Bitmap.createScaledBitmap(currentBitmap, targetWidth, maxResolution, true);
			}
		}
	}
}
