/*
 * Passes text confirmed in a dialog to PhotoMoveActivity.createAlbum, with null as the first
 * argument. Cancelling does nothing.
 */
package com.ralralia.photo.activity;

import com.ralralia.photo.callback.DualStringListener;

class MovePathListener implements DualStringListener {

    final PhotoMoveActivity activity;

    MovePathListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String text) {
        activity.createAlbum(null, text);
    }

    @Override
    public void onCancel(String text) {

    }

}
