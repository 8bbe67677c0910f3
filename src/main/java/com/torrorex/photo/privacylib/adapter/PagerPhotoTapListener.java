/*
 * PhotoView tap handler that forwards the tapped view to the PagerAdapter's itemClickListener.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

class PagerPhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
	final PagerAdapter adapter;
	PagerPhotoTapListener(PagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// x and y are not used, and if the listener is null at tap time the tap does nothing.
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(view);
		}
	}
}
