/*
 * Lays out the bottom bar at local origin with this view's width and height and, only while
 * overlayVisible, the overlay from the action bar's height down.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.ui.GLView;

class OverlayView extends GLView {
	private final PhotoPage photoPage;

	OverlayView(PhotoPage photoPage) {
		this.photoPage = photoPage;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		this.photoPage.bottomBar.layout(0, 0, right - left, bottom - top);
		if (this.photoPage.overlayVisible) {
			this.photoPage.overlay.layout(left, this.photoPage.actionBar
					.getHeight(), right, bottom);
		}
	}
}
