/*
 * Click handler on the selection bar that sends action 31 to the page's callback; with no callback
 * set, the click does nothing.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * On the selection bar: leaves selection (action 31).
 */
class SelectListener implements OnClickListener {

    final PhotoActionBar owner;

    SelectListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(31);
        }
    }

}
