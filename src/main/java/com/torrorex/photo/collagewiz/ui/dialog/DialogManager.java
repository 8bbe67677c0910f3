/*
 * Owns at most one progress dialog for an Activity and replaces it whenever a new loading or
 * progress dialog is asked for. Each show method first closes and drops the current dialog, builds
 * a new ProgressDialog, then shows it through showDialog; dismissLoading closes and forgets it.
 * The context must be an Activity, since every show and dismiss path casts it to check
 * isFinishing. It also hands image sharing to ShareUtils.
 */
package com.torrorex.photo.collagewiz.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.ralralia.photo.util.ShareUtils;

import java.util.ArrayList;

/**
 * Dialog管理器
 */
public class DialogManager {
    private Context context;
    /**
     * The single dialog shown at a time; null when none has been shown or after dismissLoading.
     */
    private ProgressDialog dialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    private void showDialog(Dialog dialog) {
        // Skips showing when the Activity is finishing or this dialog is already on screen.
        if (!((Activity) context).isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 显示等待框
     */
    public void showLoading() {
        if (!((Activity) context).isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            // Request code 0 and timeout -1, so ProgressDialog.show arms no timeout timer; the
            // user can still cancel with back but not by touching outside.
            dialog = new ProgressDialog(context, 0, -1);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog);
        }
    }

    /**
     * 显示等待框
     */
    public void showLoadingWithMessage(String message) {
        if (!((Activity) context).isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            dialog = new ProgressDialog(context, message, 0, -1);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            showDialog(dialog);
        }
    }

    public void showProgress(int requestCode, int timeoutMs, ProgressDialog.TimeoutListener timeOutListener, DialogInterface.OnCancelListener cancelListener) {
        if (!((Activity) context).isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            // A timeoutMs of 0 becomes ProgressDialog.TIMEOUT_MS, 30000, when shown, while a
            // negative value arms no timer at all.
            dialog = new ProgressDialog(context, requestCode, timeoutMs);
            dialog.setCancelable(true);
            dialog.setTimeoutListener(timeOutListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(cancelListener);
            showDialog(dialog);
        }
    }

    public void showProgressWithMessage(String message, int requestCode, int timeoutMs, ProgressDialog.TimeoutListener timeOutListener, DialogInterface.OnCancelListener cancelListener) {
        if (!((Activity) context).isFinishing()) {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            dialog = new ProgressDialog(context, message, requestCode, timeoutMs);
            dialog.setCancelable(true);
            dialog.setTimeoutListener(timeOutListener);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(cancelListener);
            showDialog(dialog);
        }
    }

    public void dismissLoading() {
        // The reference is dropped even when the Activity is finishing and dismiss was skipped, so
        // a later show call starts fresh.
        if (dialog != null && dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void shareImages(ArrayList<Uri> uris) {
        ShareUtils.shareFiles(context, false, uris);
    }

}
