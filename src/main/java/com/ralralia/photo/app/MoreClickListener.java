package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * The photo bar's more icon opens or closes its menu.
 */
class MoreClickListener implements OnClickListener {

    final PhotoActionBar owner;

    MoreClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        owner.toggleMoreMenu();
    }

}
