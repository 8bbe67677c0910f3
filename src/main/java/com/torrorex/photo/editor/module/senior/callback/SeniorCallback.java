/*
 * Callback told when processing starts, and again with the resulting bitmap.
 */
package com.torrorex.photo.editor.module.senior.callback;

import android.graphics.Bitmap;

public interface SeniorCallback {
	void onProcessStart();

	void onResult(Bitmap result);
}
