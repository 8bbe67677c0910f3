package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The back icon of the album and photo bars.
 */
class LeftIconBackListener implements OnClickListener {

    final PhotoActionBar owner;

    LeftIconBackListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        owner.activity.onBackPressed();
    }

}
