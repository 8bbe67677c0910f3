/*
 * Forwards a click to the owner's callback as action code 99 and ignores it without a callback;
 * onMenuSelected invokes it with a null view for editable albums.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

class SortClickListener implements OnClickListener {

    final PhotoActionBar owner;

    SortClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(99);
        }
    }

}
