/*
 * Gathers every media item from the albums named by the given wheel items, stores them on the app
 * for a move, and tells the activity's handler whether there was anything to move.
 */
package com.ralralia.photo.activity;

import com.ralralia.photo.app.GalleryApp;
import com.ralralia.photo.app.GalleryAppImpl;
import com.ralralia.photo.ads.PhotoSortManager;
import com.ralralia.photo.data.DataManager;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data.MediaObject;
import com.ralralia.photo.data.MediaSet;

import java.util.ArrayList;
import java.util.List;

class GallerySelectSaveRunnable implements Runnable {
    final GallerySelectActivity activity;
    /**
     * Raw list, read as PhotoSortManager.WheelItem entries in run; any other element type fails
     * the cast there.
     */
    final List items;

    GallerySelectSaveRunnable(GallerySelectActivity gallerySelectActivity, List list) {
        this.activity = gallerySelectActivity;
        this.items = list;
    }

    @Override
    public void run() {
        List<MediaItem> itemList = new ArrayList();
        DataManager dataManager = ((GalleryApp) activity.getApplication()).getDataManager();
        for (PhotoSortManager.WheelItem item : (List<PhotoSortManager.WheelItem>) items) {
            // Entries without a path are skipped; each path becomes a local image album under
            // "/local/image/".
            if (item.path != null) {
                try {
                    MediaSet set = dataManager.getMediaSet("/local/image/" + item.path);
                    // The range from 0 to the item count fetches the whole album in one call.
                    for (MediaObject photo : set.getMediaItems(0, set.getMediaItemCount())) {
                        if (photo instanceof MediaItem) {
                            itemList.add((MediaItem) photo);
                        }
                    }
                } catch (Exception e) {
                    // albums that fail to load are skipped
                }
            }
        }
        // Items are stored before the message is sent, so the handler's MSG_OPEN_MOVE step finds
        // them already set.
        if (itemList.size() > 0) {
            GalleryAppImpl.instance.setMoveItems(itemList);
            activity.handler.sendEmptyMessage(GallerySelectActivity.MSG_OPEN_MOVE);
            return;
        }
        activity.handler.sendEmptyMessage(GallerySelectActivity.MSG_NO_SELECTION);
    }
}
