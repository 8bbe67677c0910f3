package com.ralralia.photo.dialog;

import android.content.Context;
import android.content.DialogInterface;

import android.app.AlertDialog;

import com.ralralia.myphoto.R;
import com.ralralia.photo.callback.DualStringListener;
import com.ralralia.photo.callback.ReadyListener;
import com.ralralia.photo.data.MediaItem;
import com.torrorex.photo.privacylib.model.FileItem;

/**
 * Opens and closes the gallery's dialogs for one screen: the folder name dialog, the progress
 * dialog and the slim save options. At most one of each is open at a time.
 */
public class DialogManager {
	private final Context context;
	private NewFolderDialog infoDialog;
	private ProgressDialog progressDialog;
	private SlimSaveDialog optionDialog;
	private AlertDialog listDialog;
	private DualStringListener listListener;
	private DialogInterface.OnDismissListener listDismissListener;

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

	/**
	 * Asks before folders go to the recycle bin: count folders, the first of them named.
	 */
	public void showCatalogDeleteDialog(int count, FileItem first, ReadyListener listener) {
		String name = first == null ? "" : first.getFolderPath();
		confirm(context.getResources().getQuantityString(R.plurals.gallery_delete_folders, count, count, name), listener);
	}

	/**
	 * Asks before photos and videos go to the recycle bin.
	 */
	public void showMediaDeleteDialog(int photoCount, int videoCount, MediaItem first, ReadyListener listener) {
		confirm(context.getString(R.string.gallery_delete_media, photoCount, videoCount), listener);
	}

	/** Refreshes the list of an open folder dialog after its folders changed. */
	public void refreshListDialog() {
		if (listDialog != null && listDialog.isShowing()) {
			listDialog.setOnDismissListener(null);
			listDialog.dismiss();
			showListDialog(listListener, listDismissListener, false);
		}
	}

	private void confirm(String message, final ReadyListener listener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(R.string.gallery_delete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.execute();
					}
				}).setNegativeButton(R.string.txt_close, null).show();
	}

	/**
	 * A folder for a move or a copy, picked from the folders that hold media; with isNameInput, a
	 * new name typed in instead. The listener gets the folder path or the name.
	 */
	public void showListDialog(final DualStringListener listener, DialogInterface.OnDismissListener dismissListener,
			boolean isNameInput) {
		if (isNameInput) {
			showInfoDialog(listener, dismissListener, false, "");
			return;
		}
		final java.util.List<String> folders = new java.util.ArrayList<String>();
		android.database.Cursor cursor = context.getContentResolver().query(
				android.provider.MediaStore.Files.getContentUri("external"),
				new String[] { android.provider.MediaStore.MediaColumns.DATA }, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					String folder = path == null ? null : new java.io.File(path).getParent();
					if (folder != null && !folders.contains(folder)) {
						folders.add(folder);
					}
				}
			} finally {
				cursor.close();
			}
		}
		String[] names = new String[folders.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = new java.io.File(folders.get(i)).getName();
		}
		AlertDialog dialog = new AlertDialog.Builder(context).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				listener.onConfirm(folders.get(which));
			}
		}).create();
		dialog.setOnDismissListener(dismissListener);
		listDialog = dialog;
		listListener = listener;
		listDismissListener = dismissListener;
		dialog.show();
	}
}
