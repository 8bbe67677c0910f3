/*
 * Click handler that starts video playback of a pager item through MiscUtils.playVideo.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

class PagerFileClickListener implements View.OnClickListener {
	final PagerAdapter adapter;
	final MediaItem item;

	PagerFileClickListener(PagerAdapter adapter, MediaItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// Passes item.thumbPath as the path and takes the context from the owning PagerAdapter at
		// click time.
		MiscUtils.playVideo(adapter.context, item.thumbPath);
	}
}
