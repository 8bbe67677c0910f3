package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.listener.SimilarItemCallback;

/**
 * Routes group actions from the similar grid to the detail activity by group position.
 */
class SimilarItemListener implements SimilarItemCallback {
    final CleanerSimilarDetailActivity activity;

    SimilarItemListener(CleanerSimilarDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIgnoreGroup(int position) {
        activity.showIgnoreDialog(position);
    }

    @Override
    public void onDeleteGroup(int position) {
        activity.confirmDeleteGroup(position);
    }
}
