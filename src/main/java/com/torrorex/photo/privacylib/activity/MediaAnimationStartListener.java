/*
 * Animation listener for the media activity: the selected-picture list hides as the animation
 * starts, but the collage layout hides only when it ends, so the layout stays visible while it
 * animates.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.privacylib.listener.AnimationListenerAdapter;

/**
 * 动画开始时隐藏列表，结束时隐藏布局
 */
class MediaAnimationStartListener extends AnimationListenerAdapter {

    final MediaActivity activity;

    MediaAnimationStartListener(MediaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.selectedPicRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.collageLayout.setVisibility(View.GONE);

    }
}
