/*
 * Plays the media item's path as video through MiscUtils.playVideo, using the SearchPagerAdapter's
 * context, whenever the attached view is clicked.
 */
package com.ralralia.photo.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

class PhotoItemClickListener implements View.OnClickListener {
    final SearchPagerAdapter adapter;
    final MediaItem item;

    PhotoItemClickListener(SearchPagerAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        MiscUtils.playVideo(adapter.context, item.path);
    }
}
