package com.ralralia.photo.activity;

import com.ralralia.photo.util.MediaStoreUtils;

class SearchAlbumRunnable implements Runnable {
    final SearchActivity activity;
    final int position;

    SearchAlbumRunnable(SearchActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // The tab position is passed as the type argument to loadMediaByType.
        MediaStoreUtils.loadMediaByType(activity.mContext, position, activity.mHandler, activity.resultsByTab);
    }
}
