/*
 * Click listener that gives the activity the same handling as the system back button.
 */
package com.ralralia.photo.activity;

import android.view.View;

class ShowOrHideBackListener implements View.OnClickListener {
    final ShowOrHideActivity activity;

    ShowOrHideBackListener(ShowOrHideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
