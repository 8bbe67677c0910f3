/*
 * Ease-out quintic curve 1+(t-1)^5: starts fast and slows into 1 at t=1.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float input) {
		input = input - 1.0f;
		return 1.0f + input * input * input * input* input;
	}
}
