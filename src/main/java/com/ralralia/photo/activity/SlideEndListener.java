/*
 * Tracks the slide animation that reveals the large photo. animating is set while it runs; at the
 * end it is cleared and bigPhotoShown becomes true.
 */
package com.ralralia.photo.activity;

import android.view.animation.Animation;

class SlideEndListener implements Animation.AnimationListener {

    final PhotoMoveActivity activity;

    SlideEndListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.animating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animating = false;
        activity.bigPhotoShown = true;
    }

}
