package com.ralralia.photo.dialog;

import android.view.animation.Animation;

import com.torrorex.photo.listener.AnimationListenerAdapter;

/**
 * Closes the top menu once its slide-out animation has finished.
 */
class TopMenuAnimationListener extends AnimationListenerAdapter {
    final GalleryTopMenuDialog dialog;

    TopMenuAnimationListener(GalleryTopMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.dismiss();
    }
}
