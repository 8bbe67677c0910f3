/*
 * Carries an EffectTask's result bitmap and, when run on the UI thread, passes it to the onResult
 * method of the task's proxy callback.
 */
package com.torrorex.photo.editor.module.senior.engine;

import android.graphics.Bitmap;

class TaskResultRunnable implements Runnable {
	final EffectTask task;
	final Bitmap resultBitmap;

	TaskResultRunnable(EffectTask task, Bitmap resultBitmap) {
		this.task = task;
		this.resultBitmap = resultBitmap;
	}

	@Override
	public void run() {
		task.proxy.callback.onResult(this.resultBitmap);
	}
}
