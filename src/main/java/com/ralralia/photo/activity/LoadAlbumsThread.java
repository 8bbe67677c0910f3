/*
 * Queries the device albums off the main thread and replaces activity.folders only when the query
 * returns some. It then sends message 13 so that AlbumHandler builds the folder list on its own
 * thread.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.FileItem;

import java.util.List;

class LoadAlbumsThread extends Thread {

    final OtherSoftActivity activity;

    LoadAlbumsThread(OtherSoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<FileItem> albums = MediaStoreUtils.listAlbums(activity.mContext);
        // A null or empty result keeps the previous folders. The message is still sent, and
        // AlbumHandler returns early if the list is empty.
        if (albums != null && !albums.isEmpty()) {
            activity.folders.clear();
            activity.folders.addAll(albums);
        }
        activity.handler.sendEmptyMessage(13);
    }

}
