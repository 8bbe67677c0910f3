/*
 * Handles taps on PhotoMoveActivity's wheel menu. A tap moves the current photo into the tapped
 * album, or, when that album is the photo's own folder, only advances to the next photo.
 */
package com.ralralia.photo.activity;

import android.view.View;

import com.ralralia.photo.ads.PhotoSortManager;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.view.FerrisWheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class MoveItemListener implements FerrisWheelView.OnMenuItemClickListener {

    final PhotoMoveActivity activity;

    MoveItemListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps that arrive while an animation runs, or whose index falls outside menuItems, are
        // ignored.
        if (!activity.animating && (position > -1) && (position < activity.menuItems.size())) {
            activity.animateToSelectedSlot();
            // move
            MediaItem photo = activity.getCurrentPhoto();
            List<MediaItem> photoList = new ArrayList<MediaItem>();
            photoList.add(photo);
            PhotoSortManager.WheelItem item = (PhotoSortManager.WheelItem) activity.menuItems.get(position);
            // The path is split at its last separator. For /a/b/c.jpg, name is c.jpg and srcFolder
            // is /a/b. The wheel item's displayName becomes its key joined with c.jpg, and that
            // value is cached under the key.
            String name = photo.path.substring(photo.path.lastIndexOf(File.separator) + 1);
            String srcFolder = photo.path.substring(0, photo.path.lastIndexOf(File.separator));
            item.displayName = item.key + File.separator + name;
            activity.albumManager.putCacheValue(item.key, item.displayName);
            // For the same folder no file is moved: the wheel's pending selection is applied, the
            // next photo is shown, and the photo's state is reset and then set to 2.
            if (srcFolder.equals(item.key)) { // move to itself
                activity.wheel.applyPendingSelection();
                activity.showNextPhoto();
                photo.resetState();
                photo.state = 2;
            } else {
                // moveToAlbum takes a list, which here holds only the current photo.
                activity.moveToAlbum(photoList, item.key);
            }
        }
    }

}
