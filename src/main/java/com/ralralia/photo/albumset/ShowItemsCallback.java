/*
 * When executed, passes the raw, untyped item list given at construction unchanged to the owner's
 * deleteFolders method.
 */
package com.ralralia.photo.albumset;

import com.ralralia.photo.callback.ReadyListener;

import java.util.List;

class ShowItemsCallback implements ReadyListener {

	final  AlbumSetBottomControls owner;
	final  List items;

	ShowItemsCallback(AlbumSetBottomControls owner, List items) {
		this.owner = owner;
		this.items = items;
	}

	@Override
	public void execute() {
		owner.deleteFolders(this.items);
	}
}
