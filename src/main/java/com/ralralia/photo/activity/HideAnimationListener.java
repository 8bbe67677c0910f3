/*
 * When the hide animation ends, clears the activity's animating flag so that MoveItemListener
 * accepts wheel taps again. It also hides the animated image and shows the tip dialog if
 * reachedEnd is set.
 */
package com.ralralia.photo.activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {

    final PhotoMoveActivity activity;

    HideAnimationListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animating = false;
        activity.animImage.setVisibility(View.INVISIBLE);
        if (activity.reachedEnd)
            activity.showTipDialog();
    }

}
