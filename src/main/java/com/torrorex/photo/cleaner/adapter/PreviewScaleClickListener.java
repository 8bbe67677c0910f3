package com.torrorex.photo.cleaner.adapter;

import android.view.View;

/**
 * A tap on a large photo's page goes to the preview screen's listener.
 */
class PreviewScaleClickListener implements View.OnClickListener {
    final PreviewAdapter adapter;

    PreviewScaleClickListener(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onClick(v);
        }
    }
}
