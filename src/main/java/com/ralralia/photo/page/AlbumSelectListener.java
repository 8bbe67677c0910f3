package com.ralralia.photo.page;

import com.ralralia.photo.callback.ReadyListener;
import com.ralralia.photo.data.MediaItem;

import java.util.List;

/**
 * Once the delete is confirmed, the shown photo goes to the recycle bin.
 */
class AlbumSelectListener implements ReadyListener {
    private final PhotoBottomBar owner;
    private final List<MediaItem> items;

    AlbumSelectListener(PhotoBottomBar owner, List<MediaItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void execute() {
        owner.startDelete(items);
    }
}
