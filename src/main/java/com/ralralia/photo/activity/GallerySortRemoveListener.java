/*
 * Handles a remove gesture by dropping the row's item from the sort adapter and hiding the
 * first-use tip.
 */
package com.ralralia.photo.activity;

import com.mobeta.android.dslv.DragSortListView;

class GallerySortRemoveListener implements DragSortListView.RemoveListener {
    final GallerySortActivity activity;

    GallerySortRemoveListener(GallerySortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void remove(int which) {
        activity.showFirstTip = false;
        // The item is looked up by position, then removed as an object.
        activity.adapter.removeItem(activity.adapter.getSortItem(which));
    }
}
