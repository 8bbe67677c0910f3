/*
 * Forwards grid clicks and long clicks to LikeActivity, and keeps its selectedCount in step with
 * the adapter's selection changes.
 */
package com.ralralia.photo.activity;

import android.view.View;

import com.ralralia.photo.adapter.MediaGridAdapter;

class LikeActivitySelectionListener implements MediaGridAdapter.OnGridItemActionListener {

    final LikeActivity activity;

    LikeActivitySelectionListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int index, View v) {
        activity.onItemClick(index, v);
    }

    @Override
    public boolean onItemLongClick(int index) {
        return activity.onItemLongClick(index);
    }

    @Override
    public void onSelectionChanged(boolean add) {
        // Each change moves the count by exactly one and refreshes the title. The count stays
        // correct only if every toggle is reported once.
        if (add) {
            activity.selectedCount++;
        } else {
            activity.selectedCount--;
        }
        activity.updateTitle();

    }

}
