/*
 * Clears the cached shared loader on any ProgressNotifier callback, whatever the amount, so the
 * next getLoader call builds it again.
 */
package com.torrorex.photo.privacylib.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

/**
 * 事件通知.
 */
final class DefaultLoaderReset implements ProgressListener {
	@Override
	public void onProgress(int amount) {
		ImageLoaderConfigs.loader = null;
	}
}
