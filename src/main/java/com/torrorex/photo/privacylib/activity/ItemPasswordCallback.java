/*
 * Path listener given to the new-folder dialog by the folder click listener: an added, non-empty
 * path switches the activity to its album list.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.listener.PathChangeListener;

class ItemPasswordCallback implements PathChangeListener {

    final PrivacyItemClickListener owner;

    ItemPasswordCallback(PrivacyItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onPathAdded(String path) {
        // Null or empty paths leave the view unchanged.
        if (path != null && !path.isEmpty()) {
            owner.activity.switchToAlbumList();
        }
    }

    @Override
    public void onPathRemoved(String path) {

    }
}
