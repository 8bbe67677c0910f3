/*
 * Animation listener that sets its view VISIBLE when the slide-in ends, attached by
 * AnimHelper.pushLeftIn.
 */
package com.torrorex.photo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.listener.AnimationListenerAdapter;

final class LeftInShowListener extends AnimationListenerAdapter {

    final View view;
    LeftInShowListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
    
}
