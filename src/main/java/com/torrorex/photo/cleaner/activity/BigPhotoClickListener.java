package com.torrorex.photo.cleaner.activity;

import android.view.View;

class BigPhotoClickListener implements View.OnClickListener {
    final CleanerBigPhotoActivity activity;

    BigPhotoClickListener(CleanerBigPhotoActivity act) {
        activity = act;
    }

    /**
     * Clicks are ignored while scanState is 3; any other state loads the cover.
     */
    @Override
    public void onClick(View v) {
        if (activity.state != 3) {
            activity.loadCover();
        }
    }
}
