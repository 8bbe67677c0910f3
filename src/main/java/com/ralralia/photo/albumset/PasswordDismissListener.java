package com.ralralia.photo.albumset;

import android.content.DialogInterface;

/**
 * After the privacy notice: the hide goes on to its confirmation only if the user agreed.
 */
class PasswordDismissListener implements DialogInterface.OnDismissListener {
    private final AlbumBottomControls owner;

    PasswordDismissListener(AlbumBottomControls owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.passwordDialog != null && owner.passwordDialog.agreed) {
            owner.showConfirmDialog();
        }
    }
}
