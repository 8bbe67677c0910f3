package com.ralralia.photo.activity;

/**
 * Shows the temp copy at path plus "_temp" written by SlimSaveRunnable, and highlights the
 * chosen quality.
 */
class SlimTempSaveTask implements Runnable {
	final SlimSaveRunnable runnable;

	SlimTempSaveTask(SlimSaveRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void run() {
		runnable.activity.updateResultInfo();
		runnable.activity.highlightQuality(runnable.quality);
		runnable.activity.displayImage(runnable.activity.slimImageInfo.path + "_temp");
		runnable.activity.progressDialog.dismiss();
	}
}
