/*
 * Relays a dialog dismissal to PhotoPage.onDialogDismissed only while dialogState.visible is set;
 * other dismissals are ignored.
 */
package com.ralralia.photo.page;

import android.content.DialogInterface;

class DismissHandler implements DialogInterface.OnDismissListener {
    private final PhotoPage photoPage;

    DismissHandler(PhotoPage photoPage) {
        this.photoPage = photoPage;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.photoPage.dialogState.visible) {
            this.photoPage.onDialogDismissed();
        }
    }
}
