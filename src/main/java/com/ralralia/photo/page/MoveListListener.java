/*
 * Passes the folder picked in the move dialog, with the items given at construction, to the bottom
 * bar's move.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.callback.DualStringListener;
import com.ralralia.photo.data.MediaItem;

import java.util.List;

/**
 * The folder picked for moving the shown photo.
 */
class MoveListListener implements DualStringListener {
    private final PhotoBottomBar owner;
    private final List<MediaItem> items;

    MoveListListener(PhotoBottomBar owner, List<MediaItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onConfirm(String folder) {
        // A null or empty choice means nothing was picked, so no move starts.
        if (folder != null && !folder.isEmpty()) {
            owner.startMove(items, folder);
        }
    }
}
