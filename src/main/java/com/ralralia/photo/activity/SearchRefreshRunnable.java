/*
 * Runs a label search for the activity's keyword after StringUtils.normalize, passing the handler,
 * per-tab results and pending tags for searchLabels to use.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.privacylib.image.StringUtils;
import com.ralralia.photo.data2.MediaDao;

class SearchRefreshRunnable implements Runnable {
    final SearchActivity activity;

    SearchRefreshRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MediaDao.searchLabels(activity.mContext, StringUtils.normalize(activity.keyword), activity.mHandler, activity.resultsByTab, activity.pendingTags);
    }
}
