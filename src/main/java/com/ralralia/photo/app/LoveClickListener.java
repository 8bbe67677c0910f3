/*
 * Click handler for the photo bar's like icon; every click goes to the owning bar's
 * sendLoveAction, with no callback check here.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The photo bar's like icon.
 */
class LoveClickListener implements OnClickListener {

    final PhotoActionBar owner;

    LoveClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        owner.sendLoveAction();
    }

}
