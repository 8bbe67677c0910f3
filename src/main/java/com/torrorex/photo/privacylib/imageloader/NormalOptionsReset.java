/*
 * Nulls the cached normal options on any ProgressNotifier callback, so getNormalOptions builds
 * them again.
 */
package com.torrorex.photo.privacylib.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

/**
 * 事件通知.
 */
final class NormalOptionsReset implements ProgressListener {
	@Override
	public void onProgress(int amount) {
		ImageLoaderConfigs.normalOptions = null;
	}
}
