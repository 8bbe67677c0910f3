/*
 * Finishes a zoom animation on PhotoMoveActivity. Like HideAnimationListener, it clears animating,
 * hides the animated image and shows the tip dialog if reachedEnd is set. The extra step here
 * depends on the slot position.
 */
package com.ralralia.photo.activity;

import android.view.View;
import android.view.animation.Animation;

class ZoomAnimationListener implements Animation.AnimationListener {

    final PhotoMoveActivity activity;
    final int position;

    ZoomAnimationListener(PhotoMoveActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only position 9 reveals centerImage; every other position leaves it as it is.
        if (position == 9) {
            activity.centerImage.setVisibility(View.VISIBLE);
        }
        activity.animating = false;
        activity.animImage.setVisibility(View.INVISIBLE);
        if (activity.reachedEnd)
            activity.showTipDialog();
    }

}
