package com.ralralia.photo.activity;

import com.ralralia.photo.util.MediaStoreUtils;

class SearchAlbumRunnable implements Runnable {
    final SearchActivity activity;
    final int mediaType;

    SearchAlbumRunnable(SearchActivity activity, int mediaType) {
        this.activity = activity;
        this.mediaType = mediaType;
    }

    @Override
    public void run() {
        // SearchActivity.mediaType (2 for GIFs, 3 for videos) is passed as the type argument to loadMediaByType.
        MediaStoreUtils.loadMediaByType(activity.mContext, mediaType, activity.mHandler, activity.resultsByTab);
    }
}
