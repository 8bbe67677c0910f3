package com.torrorex.photo.cleaner.adapter;

import android.view.View;

/**
 * The select mark of a similar photo: selects or unselects it.
 */
class SimilarSelectClickListener implements View.OnClickListener {
    final SimilarGridAdapter adapter;
    final int position;

    SimilarSelectClickListener(SimilarGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectListener != null) {
            adapter.selectListener.onSelect(position);
        }
    }
}
