/*
 * Animation listener that sets its view GONE when the animation ends. AnimUtils uses it for both
 * the top-out and right-out slides.
 */
package com.torrorex.photo.privacylib.image;

import android.view.View;
import android.view.animation.Animation;

import com.torrorex.photo.privacylib.listener.AnimationListenerAdapter;

final class TopOutHideListener extends AnimationListenerAdapter {

	final View view;

	TopOutHideListener(View view) {
		this.view = view;
	}

	public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

}
