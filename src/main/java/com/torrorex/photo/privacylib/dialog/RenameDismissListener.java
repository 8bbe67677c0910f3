/*
 * Clears DialogManager's rename slot after a rename dialog closes; when the slot already holds a
 * different dialog, the dismissal is ignored so the newer one stays tracked.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.DialogInterface;

class RenameDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager manager;

     RenameDismissListener(DialogManager manager) {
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
