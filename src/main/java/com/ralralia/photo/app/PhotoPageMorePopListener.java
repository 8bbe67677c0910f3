package com.ralralia.photo.app;

import com.ralralia.photo.ui.PopupMenuHelper;

/**
 * The photo bar's more menu: the picked entry goes to the page as action 40 plus its id.
 */
class PhotoPageMorePopListener implements PopupMenuHelper.PopupListener {
    static final int ACTION_BASE = 40;

    final PhotoActionBar owner;

    PhotoPageMorePopListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onItemSelected(int id) {
        if (owner.callback != null) {
            owner.callback.onAction(ACTION_BASE + id);
        }
    }
}
