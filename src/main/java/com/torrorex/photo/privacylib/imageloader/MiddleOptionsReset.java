/*
 * Nulls the cached middle options on any ProgressNotifier callback, so getMiddleOptions builds
 * them again.
 */
package com.torrorex.photo.privacylib.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

/**
 * 事件通知.
 */
final class MiddleOptionsReset implements ProgressListener {
	@Override
	public void onProgress(int amount) {
		ImageLoaderConfigs.middleOptions = null;
	}
}
