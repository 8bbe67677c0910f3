package com.torrorex.photo.cleaner.adapter;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on a photo's page goes to the preview screen's listener.
 */
class PreviewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PreviewAdapter adapter;

    PreviewTapListener(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(view);
        }
    }
}
