/*
 * Fills the activity's tag list from MediaDao, then sends TAB_TAGS_MSG so the handler reads the
 * filled list.
 */
package com.ralralia.photo.activity;

import com.ralralia.photo.data2.MediaDao;

class SearchLoadRunnable implements Runnable {
    final SearchActivity activity;

    SearchLoadRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tagList = MediaDao.getTextLabels();
        activity.mHandler.sendEmptyMessage(SearchActivity.TAB_TAGS_MSG);
    }
}
