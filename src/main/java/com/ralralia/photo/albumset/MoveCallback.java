/*
 * Receives the folder picked in a chooser and passes it to the owner's moveMedias, together with
 * the item list captured at construction.
 */
package com.ralralia.photo.albumset;

import com.ralralia.photo.callback.DualStringListener;
import com.ralralia.photo.data.MediaItem;

import java.util.List;

/**
 * The folder picked for a move: the selected items go there.
 */
class MoveCallback implements DualStringListener {
    private final AlbumBottomControls owner;
    private final List<MediaItem> items;

    MoveCallback(AlbumBottomControls owner, List<MediaItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onConfirm(String path) {
        // A null or empty path means no folder came back, so nothing is moved.
        if (path != null && !path.isEmpty()) {
            owner.moveMedias(items, path);
        }
    }
}
