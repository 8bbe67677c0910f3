/*
 * Image-loading callback tied to one pager item and its PhotoView; it shows a thumbnail and
 * toggles the adapter's missing-file layout. When the load it is attached to starts, it launches a
 * separate thumbnail load into the same PhotoView. A failure shows adapter.missingLayout, while
 * completion hides that layout and makes the PhotoView visible; cancellation changes nothing.
 */
package com.torrorex.photo.privacylib.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import uk.co.senab.photoview.PhotoView;

// 缩略图加载回调
class PagerThumbLoadListener implements ImageLoadingListener {
	final PagerAdapter adapter;
	final MediaItem item;
	/**
	 * The view the thumbnail load writes into, and the one made visible on completion.
	 */
	final PhotoView photoView;

	PagerThumbLoadListener(PagerAdapter adapter, MediaItem item, PhotoView photoView) {
		this.adapter = adapter;
		this.item = item;
		this.photoView = photoView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
        // Always requests item.thumbPath with small options at 200x200, whatever imageUri holds.
        DisplayImageOptions options = ImageLoaderConfigs.getSmallOptions();
        // The nested load passes no listener, so it never calls back into this object.
        ImageLoaderConfigs.getLoader(adapter.context).displayImage(ImageDownloader.Scheme.FILE.wrap(item.thumbPath), new ImageViewAware(photoView), options, new ImageSize(200,200), null,null);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Failure reveals the missing-file layout but leaves the PhotoView's visibility unchanged.
		adapter.missingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Logs the completion time in milliseconds at error level under the tag PagerThumb.
		Log.e("PagerThumb","load thumb complete>>"+System.currentTimeMillis());
		// The layout is made INVISIBLE rather than GONE, so it still takes up its space in the
		// page.
		adapter.missingLayout.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);
	}
}
