/*
 * Loads the album list off the UI thread and then binds it to the MoveImageDialog's folder list
 * view. The background step replaces the dialog's shared folders list with
 * MediaStoreUtils.listAlbums's result, but keeps the old contents when that result is null or
 * empty. The post step runs on the UI thread and builds a fresh FolderSelectAdapter over that same
 * list.
 */
package com.ralralia.photo.dialog;

import android.os.AsyncTask;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.photo.adapter.FolderSelectAdapter;

import java.util.List;

class FolderLoadTask extends AsyncTask<Void, Void, Void> {
    final MoveImageDialog dialog;

    FolderLoadTask(MoveImageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return loadFolders(voids);
    }

    @Override
    protected void onPostExecute(Void result) {
        updateAdapter(result);
    }

    protected Void loadFolders(Void... voids) {
        List<FileItem> albums = MediaStoreUtils.listAlbums(dialog.context);
        if (albums != null && !albums.isEmpty()) {
            dialog.folders.clear();
            dialog.folders.addAll(albums);
        }
        return null;
    }

    protected void updateAdapter(Void result) {
        dialog.folderAdapter = new FolderSelectAdapter(dialog.context, dialog.folders);
        dialog.folderList.setAdapter(dialog.folderAdapter);
        dialog.folderAdapter.notifyDataSetChanged();
    }
}
