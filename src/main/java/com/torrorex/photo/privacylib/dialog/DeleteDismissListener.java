/*
 * Clears DialogManager's delete-dialog reference when that dialog is dismissed; the identity check
 * keeps the dismissal of a replaced dialog from clearing the newer one.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.DialogInterface;

class DeleteDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager manager;

     DeleteDismissListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (manager.deleteDialog != dialog) {
            return;
        }

        if (manager.deleteDialog != null && manager.deleteDialog.isShowing()) {
            manager.deleteDialog.dismiss();
        }

        manager.deleteDialog = null;
    }
}
