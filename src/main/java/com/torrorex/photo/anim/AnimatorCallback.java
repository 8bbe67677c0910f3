/*
 * Subclass of com.a.a.a.f whose three overrides each pass their arguments unchanged to the
 * matching superclass method; AnimHelper.registerTransitionCallbacks creates one per call.
 */
package com.torrorex.photo.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

final class AnimatorCallback extends com.a.a.a.f {
	boolean running = false;
	@Override
	public void a(View v, Animator animator) {
		super.a(v, animator);
		
	}

	@Override
	public void a(View v, ValueAnimator animator, float progress) {
		super.a(v, animator, progress);
	}

	@Override
	public void b(View v, Animator animator) {
		super.b(v, animator);
	}
    
}
