package com.torrorex.wallpaperclient.ui.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Image click listener
 * 
 *
 */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
	/**
	 * Forwards a tap on a page image to the adapter's tap callback. The tap coordinates are
	 * ignored, and a null callback makes the tap do nothing.
	 */
	final WallpaperPagerAdapter owner;

    PhotoTapListener(WallpaperPagerAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
        if (owner.tapCallback != null) {
            owner.tapCallback.onPhotoTap();
        }
	}
}
