package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.listener.SimilarItemCallback;

/**
 * Routes group actions from the similar grid to the detail activity by group id.
 */
class SimilarItemListener implements SimilarItemCallback {
    final CleanerSimilarDetailActivity activity;

    SimilarItemListener(CleanerSimilarDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIgnoreGroup(int groupId) {
        activity.showIgnoreDialog(groupId);
    }

    @Override
    public void onDeleteGroup(int groupId) {
        activity.confirmDeleteGroup(groupId);
    }
}
