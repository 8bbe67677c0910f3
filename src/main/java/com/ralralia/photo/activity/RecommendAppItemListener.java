package com.ralralia.photo.activity;

import android.view.View;

import com.ralralia.photo.callback.RecyclerItemTouchListener;

/**
 * Forwards a tap on a list row to the activity by position; long presses are ignored.
 */
class RecommendAppItemListener implements RecyclerItemTouchListener.ItemClickListener {
    final RecommendAppActivity activity;

    RecommendAppItemListener(RecommendAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The view is not passed on; the activity gets only the row index.
        activity.onItemClick(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
