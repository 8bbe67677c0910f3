/*
 * Turns a click on one photo of the similar grid into a preview request for that photo's position,
 * and does nothing when the adapter has no select listener.
 */
package com.torrorex.photo.cleaner.adapter;

import android.view.View;

/**
 * A similar photo itself: opens it in the preview.
 */
class SimilarPhotoClickListener implements View.OnClickListener {
    final SimilarGridAdapter adapter;
    final int position;

    SimilarPhotoClickListener(SimilarGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            adapter.selectListener.onPreview(position);
        }
    }
}
