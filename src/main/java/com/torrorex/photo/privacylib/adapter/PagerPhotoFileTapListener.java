/*
 * PhotoView tap handler that starts video playback of the item's thumbPath through
 * MiscUtils.playVideo.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

class PagerPhotoFileTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
	final PagerAdapter adapter;
	final MediaItem item;

	PagerPhotoFileTapListener(PagerAdapter adapter, MediaItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		// The tap coordinates are ignored; any tap on the view starts playback using the adapter's
		// context.
		MiscUtils.playVideo(adapter.context, item.thumbPath);
	}
}
