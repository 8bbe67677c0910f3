package com.ralralia.photo.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.ralralia.photo.callback.DualStringListener;

/**
 * Opens and closes the gallery's dialogs for one screen: the folder name dialog, the progress
 * dialog and the slim save options. At most one of each is open at a time.
 */
public class DialogManager {
	private final Context context;
	private NewFolderDialog infoDialog;
	private ProgressDialog progressDialog;
	private SlimSaveDialog optionDialog;

	public DialogManager(Context context) {
		this.context = context;
	}

	/**
	 * Asks for a folder name: a new folder when isNewFolder, else a new name for path.
	 */
	public void showInfoDialog(DualStringListener listener, DialogInterface.OnDismissListener dismissListener,
			boolean isNewFolder, String path) {
		dismissInfoDialog();
		infoDialog = new NewFolderDialog(context, listener, isNewFolder, path);
		infoDialog.setOnDismissListener(dismissListener);
		infoDialog.show();
	}

	public void dismissInfoDialog() {
		if (infoDialog != null && infoDialog.isShowing()) {
			infoDialog.dismiss();
		}
		infoDialog = null;
	}

	public void showProgressDialog(DialogInterface.OnCancelListener cancelListener, BaseDialog.Callback2 callback,
			boolean cancelable) {
		showProgressDialogKind(cancelListener, callback, cancelable, 0);
	}

	/**
	 * A progress dialog with the given message (0: the default loading text).
	 */
	public void showProgressDialogKind(DialogInterface.OnCancelListener cancelListener, BaseDialog.Callback2 callback,
			boolean cancelable, int messageRes) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(context, callback, cancelable, messageRes);
		progressDialog.setCancelable(cancelable);
		progressDialog.setOnCancelListener(cancelListener);
		progressDialog.show();
	}

	public void updateProgress(int progress) {
		if (progressDialog != null) {
			progressDialog.setProgress(progress);
		}
	}

	public void updateProgressMessage(String text, int progress) {
		if (progressDialog != null) {
			progressDialog.setProgressWithText(text, progress);
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Asks whether a slimmed photo overwrites the original or is saved as a new file.
	 */
	public void showOptionDialog(SlimSaveDialog.SlimSaveCallback callback) {
		if (optionDialog != null && optionDialog.isShowing()) {
			optionDialog.dismiss();
		}
		optionDialog = new SlimSaveDialog(context, callback);
		optionDialog.show();
	}

	/** Closes every dialog this manager opened. */
	public void dismiss() {
		dismissInfoDialog();
		dismissProgressDialog();
		if (optionDialog != null && optionDialog.isShowing()) {
			optionDialog.dismiss();
		}
		optionDialog = null;
	}
}
