package com.ralralia.photo.activity;

import android.text.TextUtils;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.photo.utils.BucketIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a new list from album listings, skipping entries with no key or with an excluded bucket
 * id, and hands it to the activity's main thread in message MSG_REFRESH_LIST.
 */
class ShowOrHideLoadThread extends Thread {
    final ShowOrHideActivity activity;

    ShowOrHideLoadThread(ShowOrHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<FileItem> items = MediaStoreUtils.listAlbumsWithVideos(activity.mContext, false);
        // A null or empty listing sends message 1 without a list, so the old itemList stays.
        List<FileItem> shown = null;
        if (!(items == null || items.isEmpty())) {
            shown = new ArrayList<FileItem>();
            for (FileItem item : items) {
                if (!(TextUtils.isEmpty(item.key) || BucketIds.isExcluded(Integer.valueOf(item.key).intValue()))) {
                    shown.add(item);
                }
            }
        }
        activity.mHandler.obtainMessage(ShowOrHideActivity.MSG_REFRESH_LIST, shown).sendToTarget();
    }
}
