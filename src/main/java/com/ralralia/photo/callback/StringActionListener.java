package com.ralralia.photo.callback;

/**
 * Copies or moves the pending items into the folder at the given path.
 */
public interface StringActionListener {
	void copyTo(String path);

	void moveTo(String path);
}
