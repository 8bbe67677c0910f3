/*
 * Forwards a click to the owner's callback as action code 2 and ignores it without a callback;
 * onMenuSelected invokes it with a null view for several entries.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

class MenuClickListener implements OnClickListener {

    final PhotoActionBar owner;

    MenuClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(2);
        }
    }

}
