/*
 * Passes drag selection from the grid to the bin adapter: it marks the dragged range while the
 * drag lasts and clears it when the drag ends.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.view.GridViewWithHeaderAndFooter;

class RecycleGridListener implements GridViewWithHeaderAndFooter.GridDragListener {
    final RecycleActivity recycleActivity;

    RecycleGridListener(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void onDragSelect(int firstIndex, int lastIndex) {
        // A drag can run upward, so the ends are ordered first. Dragging from 9 back to 4 sets the
        // range 4 to 9.
        this.recycleActivity.photoAdapter.setRange(Math.min(firstIndex, lastIndex), Math.max(firstIndex, lastIndex));
    }

    @Override
    public void onDragEnd() {
        this.recycleActivity.photoAdapter.clearRange();
    }
}
