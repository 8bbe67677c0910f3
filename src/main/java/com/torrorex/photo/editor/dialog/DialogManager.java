/*
 * Owns at most one tip dialog, one loading dialog and one share dialog for a single Activity. Each
 * show method first dismisses and drops the previous dialog of the same kind, then creates a new
 * one. Showing and dismissing are skipped while the Activity is finishing. The Context is cast to
 * Activity everywhere, so it must be one.
 */
package com.torrorex.photo.editor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torrorex.photo.editor.share.ShareDialog;

public class DialogManager {

	private Context context;
	
	private TipDialog tipDialog;

	private LoadingDialog loadingDialog;
	
	private ShareDialog pendingDialog;

	public DialogManager(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Shows the dialog only when the Activity is not finishing and the dialog is not already
	 * visible.
	 */
	private void showSafely(Dialog dialog) {
		if (!((Activity) context).isFinishing()) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * The old tip is dismissed without the finishing check. The new tip cannot be cancelled by the
	 * user, so it stays until dismissAll or the next showTip.
	 */
	public void showTip(String tip) {
		if (tipDialog != null) {
			if (tipDialog.isShowing())
				tipDialog.dismiss();

			tipDialog = null;
		}

		tipDialog = new TipDialog(context, tip);
		tipDialog.setCancelable(false);
		tipDialog.setCanceledOnTouchOutside(false);
		showSafely(tipDialog);
	}
	
	/**
	 * References are always dropped; a dialog is dismissed only when it is showing and the
	 * Activity is not finishing.
	 */
	public void dismissAll(){
		if(tipDialog != null){
			if(tipDialog.isShowing() && !((Activity) context).isFinishing()){
				tipDialog.dismiss();
			}
			tipDialog = null;
		}

		if(loadingDialog != null){
			if(loadingDialog.isShowing() && !((Activity) context).isFinishing()){
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}

		if(pendingDialog != null){
			if(pendingDialog.isShowing() && !((Activity) context).isFinishing()){
				pendingDialog.dismiss();
			}
			pendingDialog = null;
		}
	}

	/**
	 * Returns null when the Activity is finishing. Timeout -1 means LoadingDialog never schedules
	 * an automatic close, and 0 is the result code.
	 */
	public LoadingDialog showLoading(String msg){
		LoadingDialog dialog = null;
		if (!((Activity) context).isFinishing()) {
			if (loadingDialog != null) {
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
				loadingDialog = null;
			}
			loadingDialog = new LoadingDialog(context, msg, 0, -1);
			dialog = loadingDialog;
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
			showSafely(loadingDialog);
		}
		return dialog;
	}
	
	/**
	 * The loading dialog with this message; the back key can cancel it. Null when the Activity is
	 * finishing.
	 */
	public LoadingDialog showProgress(String msg) {
		return showLoading(msg);
	}

	/**
	 * The loading dialog with no message.
	 */
	public void show() {
		showLoading("");
	}

	/**
	 * Closes and forgets only the loading dialog; the tip and share dialogs are left as they are.
	 */
	public void hideProgress() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing() && !((Activity) context).isFinishing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = null;
		}
	}

	/**
	 * A timeout of 0 becomes LoadingDialog.DEFAULT_TIMEOUT (30000 ms), and a negative value
	 * disables it. For example, timeout 5000 closes the dialog after 5 seconds and passes
	 * resultCode to timeoutListener. Cancelling with the back key calls listener.
	 */
	public LoadingDialog showProgress(String msg, int resultCode, int timeout, LoadingDialog.OnTimeoutListener timeoutListener, DialogInterface.OnCancelListener listener) {
		LoadingDialog dialog = null;
		if (!((Activity) context).isFinishing()) {
			if (loadingDialog != null) {
				if (loadingDialog.isShowing())
					loadingDialog.dismiss();
				loadingDialog = null;
			}
			loadingDialog = new LoadingDialog(context, msg, resultCode, timeout);
			dialog = loadingDialog;
			loadingDialog.setCancelable(true);
			loadingDialog.setOnTimeoutListener(timeoutListener);
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setOnCancelListener(listener);
			showSafely(loadingDialog);
		}
		return dialog;
	}


	/**
	 * The dismiss listener goes both to the ShareDialog constructor and to setOnDismissListener; a
	 * touch outside closes the dialog.
	 */
	public void showDialog(ShareDialog.OnShareOptionListener listener, DialogInterface.OnDismissListener dismissListener) {
		if (pendingDialog != null) {
			if (pendingDialog.isShowing())
				pendingDialog.dismiss();
			pendingDialog = null;
		}

		pendingDialog = new ShareDialog(context, listener, dismissListener);
		pendingDialog.setCancelable(true);
		pendingDialog.setCanceledOnTouchOutside(true);
		pendingDialog.setOnDismissListener(dismissListener);
		showSafely(pendingDialog);
	}
}
