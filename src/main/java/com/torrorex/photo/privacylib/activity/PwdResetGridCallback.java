/*
 * Grid listener for the password-reset screen. Tapping an item flips the selected flag on the
 * FolderItem at the same position in the activity's folders list.
 */
package com.torrorex.photo.privacylib.activity;

import android.view.View;

import com.torrorex.photo.privacylib.listener.ItemActionListener;
import com.torrorex.photo.privacylib.model.FolderItem;
import com.torrorex.photo.privacylib.model.MediaItem;

class PwdResetGridCallback implements ItemActionListener {
    final PwdResetHandler pwdResetHandler;

    PwdResetGridCallback(PwdResetHandler handler) {
        this.pwdResetHandler = handler;
    }

    @Override
    public boolean isSelectable(int position) {
        return false;
    }

    @Override
    public void onItemSelected(int position, View itemView, MediaItem item) {
        // The position indexes folders directly; this works because PwdResetHandler builds the
        // grid adapter from that same list.
        FolderItem folder = this.pwdResetHandler.pwdResetActivity.folders.get(position);
        folder.selected = !folder.selected;
    }

    @Override
    public void onSelectAllChanged(boolean selected) {
    }
}
