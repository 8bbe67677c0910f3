/*
 * Connects the rename input dialog to AlbumSetBottomControls.
 */
package com.ralralia.photo.albumset;

import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.photo.callback.DualStringListener;

class RenameCallback implements DualStringListener {
	private final AlbumSetBottomControls owner;
	private final  FileItem folder;
	RenameCallback(AlbumSetBottomControls albumSetBottomControls,FileItem fileItem) {
		owner = albumSetBottomControls;
		folder = fileItem;
	}
	@Override
	public void onCancel(String text) {
	}

	@Override
	public void onConfirm(String text) {
		// The typed text goes unchanged to performRename together with the folder captured at
		// construction; cancel does nothing.
		owner.performRename(folder, text);
	}
}
