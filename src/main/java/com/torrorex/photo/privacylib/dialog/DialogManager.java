/*
 * Owns one dialog per slot (loading, progress, delete, rename or new folder, waiting) for an
 * Activity and replaces the old dialog whenever a new one is requested. Each show method dismisses
 * and drops the previous dialog in its slot, builds a new one, sets its cancel behaviour and hands
 * it to showDialog. The progress, delete and rename slots are also cleared by dismiss listeners
 * when their dialog closes. The loading and waiting slots are cleared only by the hide and dismiss
 * methods or the next show.
 */
package com.torrorex.photo.privacylib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torrorex.photo.privacylib.listener.PathChangeListener;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.listener.CompletionListener;

public class DialogManager {

    /**
     * Cast to Activity to check isFinishing; outside showDialog's try block, that cast throws for
     * any other Context.
     */
    private Context context;
    ProgressDialog progressDialog;
    DeleteDialog deleteDialog;
    RenameFolderDialog renameDialog;
    /**
     * loadingDialog is shared by showLoading and showLoadingWithText, and waitingDialog by
     * showWaiting and showTextDialog, so showing one replaces the other.
     */
    private Dialog loadingDialog;
    private Dialog waitingDialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    private void showDialog(Dialog dialog) {
        // Skips showing while the Activity is finishing, and catches any exception thrown by
        // show(), printing its stack trace instead.
        try {
            if (!((Activity) context).isFinishing()) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示进度条
     */
    public void showLoading() {
        if (!((Activity) context).isFinishing()) {
            // A loading dialog that is already showing is reused as is; one that is no longer
            // showing is dropped and rebuilt.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    return;
                } else {
                    loadingDialog = null;
                }
            }

            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
            showDialog(loadingDialog);
        }
    }

    /**
     * 显示带字的进度条
     */
    public void showLoadingWithText(String text) {
        if (!((Activity) context).isFinishing()) {
            // Unlike showLoading, this always replaces the current dialog so the new text appears,
            // and the user can cancel it with back.
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = null;
            }
            loadingDialog = new LoadingDialog(context, text);
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            showDialog(loadingDialog);
        }
    }


    /**
     * 隐藏进度条
     */
    public void hideLoading() {
        // Dismiss is skipped while the Activity is finishing, but the reference is cleared either
        // way, so the next showLoading builds a new dialog.
        if (loadingDialog != null && loadingDialog.isShowing() && !((Activity) context).isFinishing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        loadingDialog = null;
    }


    /**
     * 显示进度弹窗
     *
     * @param listener 弹窗取消监听
     */
    public void showProgress(DialogInterface.OnCancelListener listener, BaseDialog.OnCreatedListener callback, boolean cancelable) {
        // Message resource 0 makes ProgressDialog fall back to its default loading text.
        showProgress(listener, callback, cancelable, 0);
    }

    /**
     * 显示进度弹窗
     */
    public void showProgress(DialogInterface.OnCancelListener listener, BaseDialog.OnCreatedListener callback, boolean cancelable,
                             int messageRes) {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        // The cancelable argument sets ProgressDialog's own field, which is checked on root-view
        // taps; Dialog.setCancelable is not called here.
        progressDialog = new ProgressDialog(context, callback, cancelable, messageRes);

        // The dismiss listener nulls progressDialog when this dialog closes, including the
        // automatic dismiss at 100 percent.
        progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        if (listener != null) {
            progressDialog.setOnCancelListener(listener);
        }

        showDialog(progressDialog);
    }

    /**
     * 更新进度弹窗状态
     *
     * @param progress 进度，取值：0-100
     */
    public void updateProgress(int progress) {
        // Ignored when no progress dialog is showing; a value of 100 closes the dialog through
        // ProgressDialog.setProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(progress);
        }
    }

    public void updateProgressWithText(String text, int progress) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgressWithText(text, progress);
        }
    }

    /**
     * 关闭进度弹窗
     */
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // Cleared even when the dialog was not showing, so a stale reference is never reused.
        progressDialog = null;
    }

    /**
     * 显示删除弹窗
     *
     * @param imageCount 图片个数
     * @param videoCount 视频个数
     * @param mediaItem 相册或者相片
     * @param callback 回调
     */
    public void showDelete(int imageCount, int videoCount, MediaItem mediaItem, boolean hidden, boolean useThumbnail, CompletionListener callback) {
        if (deleteDialog != null) {
            if (deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }

            deleteDialog = null;
        }

        deleteDialog = new DeleteDialog(context, imageCount, videoCount, mediaItem, callback, hidden, useThumbnail);
        // Back and outside taps close it like the cancel button, without calling the callback.
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(true);
        deleteDialog.setOnDismissListener(new DeleteDismissListener(this));

        showDialog(deleteDialog);
    }

    /**
     * 关闭删除弹窗
     */
    public void dismissDelete() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        deleteDialog = null;
    }


    /**
     * 显示等待弹窗
     */
    public void showWaiting() {
        if (!((Activity) context).isFinishing()) {
            if (waitingDialog != null) {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                waitingDialog = null;
            }

            waitingDialog = new LoadingDialog(context);
            waitingDialog.setCancelable(false);
            waitingDialog.setCanceledOnTouchOutside(false);
            showDialog(waitingDialog);
        }
    }

    public void showTextDialog(String text, DialogInterface.OnDismissListener listener) {
        if (!((Activity) context).isFinishing()) {
            if (waitingDialog != null) {
                if (waitingDialog.isShowing()) {
                    waitingDialog.dismiss();
                }
                waitingDialog = null;
            }

            waitingDialog = new UpgradeDialog(context, text);
            waitingDialog.setCancelable(true);
            waitingDialog.setCanceledOnTouchOutside(false);
            // The caller's listener is the only dismiss listener here, so waitingDialog keeps its
            // reference after a dismiss until dismissWaiting or the next show.
            waitingDialog.setOnDismissListener(listener);
            showDialog(waitingDialog);
        }
    }

    /**
     * 关闭等待弹窗
     *
     */
    public void dismissWaiting() {
        if (waitingDialog != null && waitingDialog.isShowing() && !((Activity) context).isFinishing()) {
            waitingDialog.dismiss();
        }
        waitingDialog = null;
    }


    /**
     * 显示新建文件夹的弹窗
     *
     */
    public void showNewFolder(PathChangeListener listener) {

        if (renameDialog != null) {
            if (renameDialog.isShowing()) {
                renameDialog.dismiss();
            }

            renameDialog = null;
        }

        // true with a null path selects new-folder mode; showRename passes false and the existing
        // path.
        renameDialog = new RenameFolderDialog(context, listener, true, null);
        renameDialog.setCancelable(true);
        renameDialog.setCanceledOnTouchOutside(true);
        renameDialog.setOnDismissListener(new NewFolderDismissListener(this));

        showDialog(renameDialog);
    }

    public void showRename(PathChangeListener listener, String path) {

        if (renameDialog != null) {
            if (renameDialog.isShowing()) {
                renameDialog.dismiss();
            }

            renameDialog = null;
        }

        renameDialog = new RenameFolderDialog(context, listener, false, path);
        renameDialog.setCancelable(true);
        renameDialog.setCanceledOnTouchOutside(true);
        renameDialog.setOnDismissListener(new RenameDismissListener(this));

        showDialog(renameDialog);
    }


}
