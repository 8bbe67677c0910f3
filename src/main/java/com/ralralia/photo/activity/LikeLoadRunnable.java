/*
 * Loads the liked photos into the activity, then posts LikeUiRunnable to the UI thread to redraw
 * them.
 */
package com.ralralia.photo.activity;

import com.ralralia.photo.data2.MediaDao;

class LikeLoadRunnable implements Runnable {
    final LikeActivity activity;

    LikeLoadRunnable(LikeActivity likeActivity) {
        this.activity = likeActivity;
    }

    @Override
    public void run() {
        activity.photos = MediaDao.getLikedPhotos(activity);
        activity.runOnUiThread(new LikeUiRunnable(this));
    }
}
