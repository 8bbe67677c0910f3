package com.ralralia.photo.activity;

import com.mobeta.android.dslv.DragSortListView;

class GallerySortRemoveListener implements DragSortListView.m {
    final GallerySortActivity activity;

    GallerySortRemoveListener(GallerySortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int which) {
        // Any removal also clears showFirstTip; the item is looked up by its current index.
        activity.showFirstTip = false;
        activity.adapter.removeItem(activity.adapter.getSortItem(which));
    }
}
