/*
 * Forwards a dialog's cancel event to the owning AlbumSetBottomControls by calling its
 * cancelOperation, whichever dialog it is attached to.
 */
package com.ralralia.photo.albumset;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnCancelListener {
    final AlbumSetBottomControls owner;
    
    CancelDialogListener(AlbumSetBottomControls owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelOperation();
    }
    
}
