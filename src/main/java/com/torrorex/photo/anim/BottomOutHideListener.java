/*
 * Sets the view VISIBLE when the slide-out starts, so a hidden view can still be seen while it
 * animates, then GONE when it ends; used by AnimHelper.pushBottomOut.
 */
package com.torrorex.photo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.listener.AnimationListenerAdapter;

final class BottomOutHideListener extends AnimationListenerAdapter {

    final View view;
    BottomOutHideListener(View view) {
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    	view.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
    
}
