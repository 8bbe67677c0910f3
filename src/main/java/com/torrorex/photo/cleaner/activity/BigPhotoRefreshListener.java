/*
 * Click handler that forwards every click to the activity's goToDetail, with no state check.
 */
package com.torrorex.photo.cleaner.activity;

import android.view.View;

class BigPhotoRefreshListener implements View.OnClickListener {
    final CleanerBigPhotoActivity activity;

    BigPhotoRefreshListener(CleanerBigPhotoActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.goToDetail();
    }
}
