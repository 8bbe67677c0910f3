package com.ralralia.photo.callback;

/**
 * Answer of a name dialog. The dialogs report a created folder or a renamed path; a listener that
 * only needs the confirmed value takes it through onConfirm.
 */
public interface DualStringListener {
	default void onConfirm(String text) {
	}

	default void onCancel(String text) {
	}

	default void onFolderCreated(String path) {
		onConfirm(path);
	}

	default void onRenamed(String path) {
		onConfirm(path);
	}
}
