/*
 * Callback through which ProgressNotifier passes progress values, and also theme ids, to
 * subscribers.
 */
package com.torrorex.photo.prefs;

public interface ProgressListener {
	void onProgress(int progress);
}
