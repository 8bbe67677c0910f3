/*
 * Lists the media of one folder on a worker thread and records that folder as the activity's
 * albumPath. It then merges any cached selection for that path into the list and hands the list to
 * the main thread.
 */
package com.torrorex.photo.privacylib.activity;

import java.util.List;

import com.torrorex.photo.privacylib.session.PicListCache;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Same flow as PrivacyAlbumLoadThread, but reads the decoy folder through listMediaFiles. It also posts
 * message 36.
 */
class PrivacyFolderLoadThread extends Thread {
    final String folderPath;
    final PrivacyActivity privacyActivity;

    PrivacyFolderLoadThread(PrivacyActivity activity, String folderPath) {
        this.privacyActivity = activity;
        this.folderPath = folderPath;
    }

    @Override
    public void run() {
        super.run();
        // Set before mergeSelection because the merge below reads the path back from the activity.
        this.privacyActivity.albumPath = this.folderPath;
        List<MediaItem> store = PrivacyFiles.listMediaFiles(this.folderPath);
		PicListCache picListCache = PicListCache.getInstance();
		picListCache.mergeSelection(privacyActivity.albumPath, store);
        // The list itself travels as the message object, so the worker thread never touches the
        // activity's lists directly.
        this.privacyActivity.handler.obtainMessage(36, store).sendToTarget();
    }
}
