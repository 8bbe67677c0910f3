/*
 * Checks that the image's volume is writable, then writes a scaled temp copy at the given quality
 * and rotation. Each outcome is posted back with runOnUiThread: a no-write toast, the temp
 * preview, or a failure task.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.cleaner.util.ExternalStorageUtils;
import com.ralralia.myphoto.R;
import com.ralralia.photo.util.ImageUtils;

class SlimSaveRunnable implements Runnable {
	final PhotoSlimActivity activity;
	final int quality;

	SlimSaveRunnable(PhotoSlimActivity activity, int quality) {
		this.activity = activity;
		this.quality = quality;
	}

	@Override
	public void run() {
		if (!ExternalStorageUtils.checkVolumeWritable(activity.context, activity.slimImageInfo.path)) {
			activity.runOnUiThread(new SlimNoWriteTask(this));
		} else if (ImageUtils.scaleImageToTemp(activity.context, activity.slimImageInfo.id, activity.slimImageInfo.path, quality, activity.rotation)) {
			// selectedQuality is updated only on success, before the preview task is posted.
			activity.selectedQuality = quality;
			activity.runOnUiThread(new SlimTempSaveTask(this));
		} else {
			activity.runOnUiThread(new SlimFailTask(activity, R.string.slim_help_fail));
		}
	}
}
