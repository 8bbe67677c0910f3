/*
 * Forwards a click on the gallery bar's face icon to the owner's callback as tag action 2, and
 * ignores it when no callback is set.
 */
package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

class FaceClickListener implements OnClickListener {

    final PhotoActionBar owner;

    FaceClickListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onTagAction(2);
        }
    }

}
