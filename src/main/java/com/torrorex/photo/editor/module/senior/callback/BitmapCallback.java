/*
 * Single-method callback that receives a processed bitmap.
 */
package com.torrorex.photo.editor.module.senior.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {
	void onResult(Bitmap result);
}
