/*
 * Shows the sdcard_has_no_write toast and dismisses the progress dialog of the activity reached
 * through the save runnable.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;

class SlimNoWriteTask implements Runnable {
	final SlimSaveRunnable runnable;

	SlimNoWriteTask(SlimSaveRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		ToastUtil.showLong(runnable.activity.context, R.string.sdcard_has_no_write);
		runnable.activity.progressDialog.dismiss();
	}
}
