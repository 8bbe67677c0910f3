/*
 * Passes drag-selection bounds from NewGridView on to LikeActivity's adapter, and clears them when
 * the grid asks.
 */
package com.ralralia.photo.activity;

import com.ralralia.photo.ui.NewGridView;

class GridSelectionListener implements NewGridView.SelectRangeListener {

    final LikeActivity activity;

    GridSelectionListener(LikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setSelectRange(int startInclusive, int endExclusive) {
        // A drag can run backwards, so the bounds are put in order first. A drag from 12 back to 5
        // becomes setSelectRange(5, 12).
        activity.adapter.setSelectRange(Math.min(startInclusive, endExclusive), Math.max(startInclusive, endExclusive));
    }

    @Override
    public void clearSelectRange() {
        activity.adapter.clearSelectRange();
    }

}
