/*
 * Tracks the slide animation that hides the large photo. animating is set at the start; at the end
 * the big photo view is made invisible, animating is cleared and bigPhotoShown is reset to false.
 */
package com.ralralia.photo.activity;

import android.view.View;
import android.view.animation.Animation;

class SlideStartListener implements Animation.AnimationListener {

    final PhotoMoveActivity activity;

    SlideStartListener(PhotoMoveActivity activity) {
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
        activity.bigPhotoView.setVisibility(View.INVISIBLE);
        activity.animating = false;
        activity.bigPhotoShown = false;
    }

}
