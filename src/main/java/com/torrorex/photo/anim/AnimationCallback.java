/*
 * Subclass of com.a.a.b.i whose single override passes its three arguments unchanged to the
 * superclass method.
 */
package com.torrorex.photo.anim;

import android.animation.Animator;
import android.view.animation.Animation;

final class AnimationCallback extends com.a.a.b.i {
	@Override
	public void a(Animator animator, Animation buddy, boolean slave) {
		super.a(animator, buddy, slave);
	}
    
}
