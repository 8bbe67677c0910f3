/*
 * Forwards a click to the owner's callback as action code 90 and ignores it without a callback;
 * onMenuSelected also invokes it with a null view.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

class HomeClickListener implements OnClickListener {

    final PhotoActionBar owner;

    HomeClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(90);
        }
    }

}
