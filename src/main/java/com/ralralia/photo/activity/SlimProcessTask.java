/*
 * Refreshes the quality options first, then displays the image at slimImageInfo's path on the
 * given activity.
 */
package com.ralralia.photo.activity;

class SlimProcessTask implements Runnable {
	final PhotoSlimActivity activity;

	SlimProcessTask(PhotoSlimActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateQualityOptions();
		activity.displayImage(activity.slimImageInfo.path);
	}
}
