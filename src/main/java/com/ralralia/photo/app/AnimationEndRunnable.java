/*
 * Ends the loading state that PhotoActionBar.setLoading started. setLoading posts it with a delay
 * so the animation ends on a cycle boundary. It then stops the animation, restores the home icon
 * and makes the edit, label and camera icons visible and clickable again.
 */
package com.ralralia.photo.app;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.torrorex.photo.flags.theme.ThemeUtils;

class AnimationEndRunnable implements Runnable {

    final PhotoActionBar owner;
    final AnimationDrawable animation;

    AnimationEndRunnable(PhotoActionBar actionBar, final AnimationDrawable animation) {
        this.owner = actionBar;
        this.animation = animation;
    }

    @Override
    public void run() {
        animation.stop();
        owner.leftIcon.setImageResource(ThemeUtils.getHomeIconRes());
        owner.editIcon.setVisibility(View.VISIBLE);
        owner.editIcon.setClickable(true);
        owner.labelIcon.setVisibility(View.VISIBLE);
        owner.labelIcon.setClickable(true);
        owner.cameraIcon.setVisibility(View.VISIBLE);
        owner.cameraIcon.setClickable(true);
    }

}
