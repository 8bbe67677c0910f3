/*
 * Click listener whose only effect is toggling the header of the record pager activity.
 */
package com.ralralia.photo.activity;

import android.view.View;

class FeedbackRecordBackListener implements View.OnClickListener {
    final FeedbackRecordPagerActivity activity;

    FeedbackRecordBackListener(FeedbackRecordPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleHeader();
    }
}
