/*
 * Shared broadcaster: one lazily created instance holds a listener list, and each notify call
 * passes the same int to every listener in registration order. Theme changes travel on the same
 * channel, so a listener cannot tell a theme id from a progress value.
 */
package com.torrorex.photo.prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送进度通知
 *
 */
public class ProgressNotifier {
	private static volatile ProgressNotifier instance;
	private List<ProgressListener> listeners;

	/**
	 * Double-checked locking on the volatile field builds a single shared instance, even when
	 * several threads call this first.
	 */
	public static ProgressNotifier getInstance() {
		if (instance == null) {
			synchronized (ProgressNotifier.class) {
				if (instance == null) {
					instance = new ProgressNotifier();
				}
			}
		}
		return instance;
	}

	public ProgressNotifier() {
		listeners = new ArrayList<ProgressListener>();
	}

	public void addListener(ProgressListener progressListener) {
		listeners.add(progressListener);
	}

	public void removeListener(ProgressListener progressListener) {
		listeners.remove(progressListener);
	}

	public void notifyProgress(int progress) {
		// notify progress
		if (listeners != null && listeners.size() > 0) {
			// The size is re-read on each pass, and null entries are skipped.
			for (int i = 0; i < listeners.size(); i++) {
				ProgressListener progressListener = listeners.get(i);
				if (progressListener != null)
					progressListener.onProgress(progress);
			}
		}
	}

	/**
	 * The theme-change form of notifyProgress: listeners get the new theme id.
	 */
	public void notifyThemeChanged(int themeId) {
		notifyProgress(themeId);
	}
}
