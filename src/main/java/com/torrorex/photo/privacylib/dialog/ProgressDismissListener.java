/*
 * Nulls DialogManager's progress-dialog field when that dialog is dismissed, including its
 * self-dismiss at 100 percent; a dismissal from a dialog that was already replaced is ignored.
 */
package com.torrorex.photo.privacylib.dialog;

import android.content.DialogInterface;

class ProgressDismissListener implements DialogInterface.OnDismissListener {
    final DialogManager manager;

     ProgressDismissListener(DialogManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (manager.progressDialog != dialog) {
            return;
        }

        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
        }

        manager.progressDialog = null;
    }
}
