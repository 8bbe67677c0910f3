package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On the selection bar: selects all, or none when all are selected (action 30).
 */
class BackClickListener implements OnClickListener {

    final PhotoActionBar owner;

    BackClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(30);
        }
    }

}
