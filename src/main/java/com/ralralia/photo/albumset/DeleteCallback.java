package com.ralralia.photo.albumset;

import com.ralralia.photo.callback.ReadyListener;
import com.ralralia.photo.data.MediaItem;

import java.util.List;

/**
 * Once the delete is confirmed, the items go to the recycle bin.
 */
class DeleteCallback implements ReadyListener {
    private final AlbumBottomControls owner;
    private final List<MediaItem> items;

    DeleteCallback(AlbumBottomControls owner, List<MediaItem> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void execute() {
        owner.deleteMedias(items);
    }
}
