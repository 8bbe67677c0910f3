/*
 * PhotoView tap listener bound to one MediaItem. A tap anywhere on the image, whatever its
 * coordinates, calls MiscUtils.playVideo with the FeedbackPagerAdapter's context and the item's
 * thumbPath.
 */
package com.ralralia.photo.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

class PhotoTapAction implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final MediaItem item;
    final FeedbackPagerAdapter adapter;

    PhotoTapAction(FeedbackPagerAdapter feedbackPagerAdapter, MediaItem photo) {
        this.adapter=feedbackPagerAdapter;
        this.item=photo;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        MiscUtils.playVideo(adapter.context, item.thumbPath);
    }
}
