package com.ralralia.photo.app;

import android.view.View;
import android.view.View.OnClickListener;

import com.ralralia.photo.ui.ActionMenu;

/**
 * The more icon of the home and album bars opens their menu.
 */
class ShowSelectItemListener implements OnClickListener {

    final PhotoActionBar owner;

    ShowSelectItemListener(PhotoActionBar actionBar) {
        owner = actionBar;
    }

    @Override
    public void onClick(View v) {
        ActionMenu menu = owner.mode == 1 && owner.albumMenu != null ? owner.albumMenu : owner.actionMenu;
        if (menu != null) {
            // the home menu opens on its own entries, even after its sort submenu was left unpicked
            owner.subState = 0;
            menu.show();
        }
    }

}
