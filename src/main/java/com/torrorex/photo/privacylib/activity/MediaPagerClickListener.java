/*
 * Click listener that toggles the media pager activity's top and bottom bars on every click,
 * whichever view was clicked.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;

/**
 * 点击时：切换顶部、底部的显示
 */
class MediaPagerClickListener implements View.OnClickListener {

    final MediaPagerActivity activity;

    MediaPagerClickListener(MediaPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleBars();
    }
}
