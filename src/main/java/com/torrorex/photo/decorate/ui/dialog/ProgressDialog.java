/*
 * Owns at most one LoadingDialog for a context and shows it cancelable by the back key but not by
 * outside touches. Every show first dismisses and drops the previous dialog, and dismiss clears
 * the field, so callers can call either method in any order or repeatedly.
 */
package com.torrorex.photo.decorate.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Keeps at most one LoadingDialog of a screen: each show replaces the one before.
 */
public class ProgressDialog {

    private final Context context;
    private LoadingDialog dialog;

    public ProgressDialog(Context context) {
        this.context = context;
    }

    public void show() {
        // No message, result code 0 and a timeout of -1 are the defaults passed to LoadingDialog.
        show(null, 0, -1, null, null);
    }

    public void show(int resultCode, int timeoutMillis, LoadingDialog.DismissListener dismissListener,
                     DialogInterface.OnCancelListener cancelListener) {
        show(null, resultCode, timeoutMillis, dismissListener, cancelListener);
    }

    public void show(String message, int resultCode, int timeoutMillis, LoadingDialog.DismissListener dismissListener,
                     DialogInterface.OnCancelListener cancelListener) {
        // Opening a dialog on a finishing activity can fail, so the call is skipped and any
        // earlier dialog is left as it is.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismiss();
        dialog = new LoadingDialog(context, message, resultCode, timeoutMillis);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setDismissListener(dismissListener);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later show never touches a stale
        // dialog.
        dialog = null;
    }
}
