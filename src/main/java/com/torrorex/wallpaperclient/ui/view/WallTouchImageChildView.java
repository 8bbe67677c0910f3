/*
 * RelativeLayout that intercepts every touch, so its children never receive events and the touch
 * listener set on this view handles them instead.
 */
package com.torrorex.wallpaperclient.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class WallTouchImageChildView extends RelativeLayout {

	public WallTouchImageChildView(Context context) {
		super(context);
	}

	public WallTouchImageChildView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}
}
