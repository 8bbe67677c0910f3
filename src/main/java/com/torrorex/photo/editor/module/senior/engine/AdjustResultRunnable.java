/*
 * Carries an AdjustTask's result bitmap and, when run on the UI thread, passes it to the task's
 * proxy callback.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.graphics.Bitmap;

class AdjustResultRunnable implements Runnable {
	final AdjustTask task;
	final Bitmap resultBitmap;

	AdjustResultRunnable(AdjustTask task, Bitmap resultBitmap) {
		this.task = task;
		this.resultBitmap = resultBitmap;
	}

	@Override
	public void run() {
		task.proxy.callback.onResult(this.resultBitmap);
	}
}
