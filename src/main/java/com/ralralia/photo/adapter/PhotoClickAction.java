/*
 * Click handler bound to one MediaItem. On click it calls MiscUtils.playVideo with the
 * FeedbackPagerAdapter's context and the item's thumbPath.
 */
package com.ralralia.photo.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.image.MiscUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

class PhotoClickAction implements View.OnClickListener {
    final MediaItem item;
    final FeedbackPagerAdapter adapter;

    PhotoClickAction(FeedbackPagerAdapter feedbackPagerAdapter, MediaItem photo) {
        this.adapter=feedbackPagerAdapter;
        this.item=photo;
    }

    @Override
    public void onClick(View v) {
        MiscUtils.playVideo(adapter.context, item.thumbPath);
    }
}
