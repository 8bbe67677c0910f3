/*
 * Click handler that sends action 1 to the page listening to the toolbar.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Starts selecting (action 1).
 */
class EditClickListener implements OnClickListener {

    final PhotoActionBar owner;

    EditClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        // With no page callback set, the click does nothing.
        if (owner.callback != null) {
            owner.callback.onAction(1);
        }
    }

}
