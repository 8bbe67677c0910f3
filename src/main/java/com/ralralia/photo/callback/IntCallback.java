package com.ralralia.photo.callback;

/**
 * Receives the theme picked in a dialog.
 */
public interface IntCallback {
	void onThemeSelected(int theme);
}
