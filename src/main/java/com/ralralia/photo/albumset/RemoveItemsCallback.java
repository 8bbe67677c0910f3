package com.ralralia.photo.albumset;

import com.ralralia.photo.callback.ReadyListener;

import java.util.List;

/**
 * Once ready, passes the stored items to the owner's deleteMedia.
 */
class RemoveItemsCallback implements ReadyListener {

	final  AlbumSetBottomControls owner;
	final  List items;

	RemoveItemsCallback(AlbumSetBottomControls owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void execute() {
		owner.deleteMedia(items);
	}
}
