package com.torrorex.photo.privacylib.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.torrorex.photo.privacylib.imageloader.ImageLoaderConfigs;
import com.torrorex.photo.privacylib.model.MediaItem;

import uk.co.senab.photoview.PhotoView;

// 缩略图加载回调
class PagerThumbLoadListener implements com.b.a.b.f.a_2 {
	/**
	 * The adapter supplies context and missingLayout. The item's thumbPath is what goes into
	 * photoView.
	 */
	final PagerAdapter adapter;
	final MediaItem item;
	final PhotoView photoView;

	PagerThumbLoadListener(PagerAdapter adapter, MediaItem item, PhotoView photoView) {
		this.adapter = adapter;
		this.item = item;
		this.photoView = photoView;
	}

	@Override
	public void a(String s, View view) {
        // Always requests item.thumbPath with small options at 200x200, whatever string s holds.
        com.b.a.b.c_2 options = ImageLoaderConfigs.getSmallOptions();
        ImageLoaderConfigs.getLoader(adapter.context).a(com.b.a.b.d.b.a_2.FILE.b(item.thumbPath), new com.b.a.b.e.b(photoView), options, new com.b.a.b.a.e(200,200), null,null);
	}

	@Override
	public void b(String s, View view) {

	}

	@Override
	public void a(String s, View view, com.b.a.b.a.b failReason) {
		// Only missingLayout changes here; photoView keeps its current visibility.
		adapter.missingLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void a(String s, View view, Bitmap bitmap) {
		Log.e("PagerThumb","load thumb complete>>"+System.currentTimeMillis());
		// INVISIBLE keeps missingLayout's space in the layout.
		adapter.missingLayout.setVisibility(View.INVISIBLE);
		photoView.setVisibility(View.VISIBLE);
	}
}
