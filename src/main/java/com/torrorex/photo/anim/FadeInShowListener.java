/*
 * Animation listener that sets its view VISIBLE when the fade-in ends, attached by the
 * one-argument AnimHelper.fadeIn.
 */
package com.torrorex.photo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.listener.AnimationListenerAdapter;

final class FadeInShowListener extends AnimationListenerAdapter {

    final View view;
    FadeInShowListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
    
}
