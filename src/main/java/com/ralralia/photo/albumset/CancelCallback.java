package com.ralralia.photo.albumset;

import com.ralralia.photo.dialog.BaseDialog;

/**
 * Starts hiding the selected photos once the progress dialog shows.
 */
class CancelCallback implements BaseDialog.Callback2 {
    private final AlbumBottomControls owner;

    CancelCallback(AlbumBottomControls owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        owner.hidePhotos();
    }
}
