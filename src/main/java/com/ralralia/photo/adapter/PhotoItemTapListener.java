/*
 * Starts video playback of the bound MediaItem's path with the SearchPagerAdapter's context when
 * its photo view is tapped. The tap coordinates are ignored.
 */
package com.ralralia.photo.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

class PhotoItemTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final SearchPagerAdapter adapter;
    final MediaItem item;

    PhotoItemTapListener(SearchPagerAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MiscUtils.playVideo(adapter.context, item.path);
    }
}
