/*
 * Clears the shared rename slot when a new-folder dialog closes; the identity check ignores a
 * dismissal from any dialog other than the one currently held.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.DialogInterface;

class NewFolderDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager manager;

     NewFolderDismissListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (manager.renameDialog != dialog) {
            return;
        }

        if (manager.renameDialog != null && manager.renameDialog.isShowing()) {
            manager.renameDialog.dismiss();
        }

        manager.renameDialog = null;
    }
}
