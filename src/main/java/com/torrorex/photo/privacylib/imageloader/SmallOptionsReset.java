/*
 * Nulls the cached small options on any ProgressNotifier callback, so getSmallOptions builds them
 * again.
 */
package com.torrorex.photo.privacylib.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

/**
 * 事件通知.
 */
final class SmallOptionsReset implements ProgressListener {
	@Override
	public void onProgress(int amount) {
		ImageLoaderConfigs.smallOptions = null;
	}
}
