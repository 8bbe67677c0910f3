/*
 * Completion listener bound to one media item; when the operation finishes, the pager activity
 * removes that item through removeAfterDelete.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.CompletionListener;
import com.torrorex.photo.privacylib.model.MediaItem;

/**
 * 完成后通知 Activity 移除该项
 */
class MediaPagerItemCallback implements CompletionListener {

    final MediaPagerActivity activity;
    /**
     * The item is fixed when the listener is built, so each pending operation needs its own
     * callback.
     */
    final MediaItem item;

    MediaPagerItemCallback(MediaPagerActivity activity, MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onFinished() {
        activity.removeAfterDelete(item);
    }
}
