package com.torrorex.photo.cleaner.activity;

import android.view.View;

/**
 * Sends every click on the preview to the activity's toggleBars.
 */
class PreviewClickListener implements View.OnClickListener {
    final CleanerPreviewActivity activity;

    PreviewClickListener(CleanerPreviewActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleBars();
    }
}
