package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The home icon and its feedback point: opens the gallery menu (action 0).
 */
class PointClickListener implements OnClickListener {

    final PhotoActionBar owner;

    PointClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(0);
        }
    }

}
