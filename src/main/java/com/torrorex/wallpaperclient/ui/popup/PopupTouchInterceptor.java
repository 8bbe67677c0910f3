/*
 * Popup touch interceptor that returns false, leaving every touch to normal dispatch.
 */
package com.torrorex.wallpaperclient.ui.popup;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchInterceptor implements View.OnTouchListener {
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return false;
	}
}
