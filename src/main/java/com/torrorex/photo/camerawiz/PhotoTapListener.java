/*
 * Plays a video when its thumbnail page is tapped, using the context of the adapter that built the
 * page and the path of the item captured at construction.
 */
package com.torrorex.photo.camerawiz;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {

    final PhotoPagerAdapter adapter;
    final MediaItem photo;

    PhotoTapListener(PhotoPagerAdapter adapter, MediaItem photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MiscUtils.playVideo(adapter.context, photo.path);
    }
}
