/*
 * Turns the typed copy target into a folder and hands the shown photo to the bottom bar's copy. An
 * absolute path is used as typed; any other text names a folder beside the photo's own folder.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.callback.DualStringListener;
import com.ralralia.photo.data.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the shown photo is copied: a folder path, or a folder name beside the photo's own folder.
 */
class CopyInfoDialog implements DualStringListener {
    private final PhotoBottomBar owner;
    private final MediaItem item;

    CopyInfoDialog(PhotoBottomBar owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onConfirm(String target) {
        // Null, empty or blank input copies nothing.
        if (target == null || target.trim().isEmpty()) {
            return;
        }
        File folder = new File(target.trim());
        // Only the last name of a relative entry counts: for /sdcard/DCIM/Camera/a.jpg and "Trips"
        // (or "x/Trips") the target is /sdcard/DCIM/Trips.
        if (!folder.isAbsolute()) {
            File parent = new File(item.getFilePath()).getParentFile();
            folder = new File(parent.getParentFile(), folder.getName());
        }
        // startCopy takes a list, so the single item is wrapped in a fresh one.
        List<MediaItem> items = new ArrayList<MediaItem>();
        items.add(item);
        owner.startCopy(items, folder.getAbsolutePath());
    }
}
