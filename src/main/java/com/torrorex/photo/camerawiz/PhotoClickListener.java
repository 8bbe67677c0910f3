/*
 * Click listener for the play icon on a video page: it plays the captured item's file using the
 * context held by the adapter that built that page.
 */
package com.torrorex.photo.camerawiz;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

class PhotoClickListener implements View.OnClickListener {

    final PhotoPagerAdapter adapter;
    final MediaItem photo;

    PhotoClickListener(PhotoPagerAdapter adapter, MediaItem photo) {
        this.adapter = adapter;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        MiscUtils.playVideo(adapter.context, photo.path);
    }
}
