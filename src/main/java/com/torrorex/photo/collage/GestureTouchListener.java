/*
 * Passes each touch first to the gesture view's optional user listener, ignoring its result, then
 * returns whatever the gesture view's own touch handler decides.
 */
package com.torrorex.photo.collage;

import android.view.MotionEvent;
import android.view.View;

class GestureTouchListener implements View.OnTouchListener {
	final CollageGestureView gestureView;
	
	GestureTouchListener(CollageGestureView imageView) {
		this.gestureView = imageView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (gestureView.userTouchListener != null) {
			gestureView.userTouchListener.onTouch(v, event);
		}
		return gestureView.touchHandler.onTouch(v, event);
	}
}
