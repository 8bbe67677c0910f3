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
            // The task moves the file to a full path: the typed name, with the old extension, in the same folder.
            java.io.File file = new java.io.File(items.get(0).getFilePath());
            String typed = new java.io.File(name.trim()).getName();
            String ext = file.getName().contains(".") && !typed.contains(".")
                    ? file.getName().substring(file.getName().lastIndexOf('.')) : "";
            owner.startRename(items.get(0), new java.io.File(file.getParentFile(), typed + ext).getPath());
        }
    }
}
