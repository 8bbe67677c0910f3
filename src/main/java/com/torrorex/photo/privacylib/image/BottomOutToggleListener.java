/*
 * Animation listener for exit slides: it makes the view VISIBLE as the animation starts, so it is
 * drawn while moving, and GONE once it ends.
 */
package com.torrorex.photo.privacylib.image;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.privacylib.listener.AnimationListenerAdapter;

final class BottomOutToggleListener extends AnimationListenerAdapter {

	final View view;

	BottomOutToggleListener(View view) {
		this.view = view;
	}

	public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

	public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

}
