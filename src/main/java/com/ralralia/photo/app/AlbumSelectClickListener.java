/*
 * Forwards a click to the owning bar's callback as action code 3 and ignores it when no callback
 * is set; onMenuSelected also invokes it with a null view.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

class AlbumSelectClickListener implements OnClickListener {

    final PhotoActionBar owner;

    AlbumSelectClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onAction(3);
        }
    }

}
