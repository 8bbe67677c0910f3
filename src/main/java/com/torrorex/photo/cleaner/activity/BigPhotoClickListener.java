package com.torrorex.photo.cleaner.activity;

import android.view.View;

class BigPhotoClickListener implements View.OnClickListener {
    final CleanerBigPhotoActivity activity;

    BigPhotoClickListener(CleanerBigPhotoActivity act) {
        activity = act;
    }

    /**
     * Clicks are ignored while slimming; any other state loads the cover.
     */
    @Override
    public void onClick(View v) {
        if (activity.state != CleanerBigPhotoActivity.STATE_SLIMMING) {
            activity.loadCover();
        }
    }
}
