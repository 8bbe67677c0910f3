package com.ralralia.photo.page;

import com.ralralia.photo.callback.DualStringListener;
import com.ralralia.photo.data.MediaItem;

import java.util.List;

/**
 * The new name entered for the shown photo.
 */
class RenameListListener implements DualStringListener {
    private final PhotoBottomBar owner;
    private final List<MediaItem> items;

    RenameListListener(PhotoBottomBar owner, List<MediaItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onConfirm(String name) {
        if (name != null && !name.trim().isEmpty() && !items.isEmpty()) {
            owner.startRename(items.get(0), name.trim());
        }
    }
}
