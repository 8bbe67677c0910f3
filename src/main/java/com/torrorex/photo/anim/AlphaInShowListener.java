/*
 * Animation listener that sets its view VISIBLE when the animation ends and changes nothing at the
 * start; AnimHelper.pushAlphaIn attaches it.
 */
package com.torrorex.photo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.listener.AnimationListenerAdapter;

final class AlphaInShowListener extends AnimationListenerAdapter {

    final View view;
    AlphaInShowListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
    
}
