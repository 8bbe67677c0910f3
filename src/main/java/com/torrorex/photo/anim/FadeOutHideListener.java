/*
 * Animation listener that sets its view GONE when the fade-out ends, attached by the one-argument
 * AnimHelper.fadeOut.
 */
package com.torrorex.photo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.listener.AnimationListenerAdapter;

final class FadeOutHideListener extends AnimationListenerAdapter {

    final View view;
    FadeOutHideListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
    
}
