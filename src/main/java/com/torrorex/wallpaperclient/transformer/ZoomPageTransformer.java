/*
 * Fades and shrinks pages as they slide in from the right, while pages at or left of centre stay
 * unchanged; pages more than one width away are hidden.
 */
package com.torrorex.wallpaperclient.transformer;

import android.view.View;

import com.torrorex.wallpaperclient.ui.view.AutoNotifyViewPager;

public class ZoomPageTransformer implements AutoNotifyViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		if (position < -1) { // 页面超出左边框，整个都不可见
			view.setAlpha(0);
		} else if (position <= 0) { // [-1,0]
			view.setAlpha(1);
			view.setTranslationX(0);
			view.setScaleX(1);
			view.setScaleY(1);
		} else if (position <= 1) { // (0,1]
			view.setAlpha(1 - position);
			view.setTranslationX(pageWidth * -position);
			// At position 0.5 this gives alpha 0.5, translation of minus half the width, and scale
			// 0.875.
			float scaleFactor = MIN_SCALE + (1 - MIN_SCALE)
					* (1 - Math.abs(position));
			view.setScaleX(scaleFactor);
			view.setScaleY(scaleFactor);
		} else {
			view.setAlpha(0);
		}

	}
}
