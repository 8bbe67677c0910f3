/*
 * Animation listener that sets its view VISIBLE when the scale-in ends, attached by
 * AnimHelper.pushScaleIn.
 */
package com.torrorex.photo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.listener.AnimationListenerAdapter;

final class ScaleInShowListener extends AnimationListenerAdapter {

    final View view;
    ScaleInShowListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
    
}
