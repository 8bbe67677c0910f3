/*
 * Animation listener that makes the media activity's collage layout and selected-picture list
 * visible once the animation ends. Other animation events keep the adapter's defaults.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.privacylib.listener.AnimationListenerAdapter;

/**
 * 动画结束时：显示两个控件
 */
class MediaAnimationEndListener extends AnimationListenerAdapter {

    final MediaActivity activity;

    MediaAnimationEndListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.collageLayout.setVisibility(View.VISIBLE);
        activity.selectedPicRecycler.setVisibility(View.VISIBLE);
    }
}
