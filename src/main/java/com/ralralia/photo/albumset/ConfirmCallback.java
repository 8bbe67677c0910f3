/*
 * Passes a dialog's cancel event to its AlbumBottomControls owner by calling cancelTask; the
 * dialog argument itself is not read.
 */
package com.ralralia.photo.albumset;

import android.content.DialogInterface;

/**
 * Cancelling the hide's progress dialog cancels the hide.
 */
class ConfirmCallback implements DialogInterface.OnCancelListener {
    private final AlbumBottomControls owner;

    ConfirmCallback(AlbumBottomControls owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelTask();
    }
}
