package com.ralralia.photo.activity;

import com.mobeta.android.dslv.DragSortListView;
import com.ralralia.photo.ads.PhotoSortManager;

/**
 * Reorders the sort list when a dragged row is dropped; any drop also turns off the first-use tip.
 */
class GallerySortDropListener implements DragSortListView.DropListener {
    final GallerySortActivity activity;

    GallerySortDropListener(GallerySortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void drop(int from, int to) {
        this.activity.showFirstTip = false;
        // A drop back onto its own row skips the remove and insert, leaving the list untouched.
        if (from != to) {
            PhotoSortManager.WheelItem item = activity.adapter.getSortItem(from);
            activity.adapter.removeItem(item);
            activity.adapter.insertItem(item, to);
        }
    }
}
