package com.torrorex.photo.cleaner.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.torrorex.photo.cleaner.model.ScanItem;

/**
 * Shows the cleaner's dialogs for a screen: the slimming help with its sample, the confirmation
 * before an action, and the progress of a running action.
 */
public class CoverLoader {
    private final Context context;
    private HelpDialog helpDialog;
    private ProcessDialog processDialog;

    public CoverLoader(Context context) {
        this.context = context;
    }

    /** Shows the slimming help, which slims a copy of the item as a sample. */
    public void load(ScanItem item, final DialogInterface.OnDismissListener listener) {
        reset();
        helpDialog = new HelpDialog(context, item);
        helpDialog.show();
        final HelpDialog dialog = helpDialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                dialog.cancelTask();
                if (listener != null) {
                    listener.onDismiss(d);
                }
            }
        });
    }

    /** Stops the help's sample and forgets the help. */
    public void reset() {
        if (helpDialog != null) {
            helpDialog.cancelTask();
            helpDialog = null;
        }
    }

    public void showConfirmDialog(int count, ScanItem item, int titleRes, ConfirmDialog.ConfirmListener listener) {
        new ConfirmDialog(context, count, item, titleRes, listener).show();
    }

    public void showProgressDialog(boolean cancelable, int textRes, ProcessDialog.ProcessCallback callback,
                                   DialogInterface.OnCancelListener cancelListener) {
        dismiss();
        processDialog = new ProcessDialog(context, cancelable, textRes, callback);
        processDialog.setCancelable(cancelable);
        processDialog.setOnCancelListener(cancelListener);
        processDialog.show();
    }

    public void updateProgress(String text, int progress) {
        if (processDialog != null) {
            processDialog.updateProgress(text, progress);
        }
    }

    public void dismiss() {
        if (processDialog != null) {
            processDialog.dismissIfShowing();
            processDialog = null;
        }
    }
}
