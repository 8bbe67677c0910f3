package com.ralralia.photo.activity;

import android.text.TextUtils;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.photo.utils.BucketIds;

import java.util.List;

/**
 * Rebuilds activity.itemList from album listings, skipping entries with no key or with an excluded
 * bucket id.
 */
class ShowOrHideLoadThread extends Thread {
    final ShowOrHideActivity activity;

    ShowOrHideLoadThread(ShowOrHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<FileItem> items = MediaStoreUtils.listAlbumsWithVideos(activity.mContext, false);
        // A null or empty listing leaves the old itemList untouched, yet message 1 is still sent.
        if (!(items == null || items.isEmpty())) {
            activity.itemList.clear();
            for (FileItem item : items) {
                if (!(TextUtils.isEmpty(item.key) || BucketIds.isExcluded(Integer.valueOf(item.key).intValue()))) {
                    activity.itemList.add(item);
                }
            }
        }
        activity.mHandler.sendEmptyMessage(ShowOrHideActivity.MSG_REFRESH_LIST);
    }
}
