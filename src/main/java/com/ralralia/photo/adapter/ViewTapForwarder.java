/*
 * PhotoView tap listener that ignores the tap coordinates and forwards the tapped view to the
 * FeedbackPagerAdapter's clickListener, if one is set.
 */
package com.ralralia.photo.adapter;

import android.view.View;

class ViewTapForwarder implements uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener {
    final FeedbackPagerAdapter adapter;

    ViewTapForwarder(FeedbackPagerAdapter feedbackPagerAdapter) {
        this.adapter =feedbackPagerAdapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(view);
        }
    }
}
