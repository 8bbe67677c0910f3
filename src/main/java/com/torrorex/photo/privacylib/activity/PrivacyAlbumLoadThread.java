package com.torrorex.photo.privacylib.activity;

import java.util.List;

import com.torrorex.photo.privacylib.session.PicListCache;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Loads a single album off the main thread, then posts it with message 36, which refills photoList.
 */
class PrivacyAlbumLoadThread extends Thread {
    final String albumPath;
    final PrivacyActivity privacyActivity;

    PrivacyAlbumLoadThread(PrivacyActivity activity, String albumPath) {
        this.privacyActivity = activity;
        this.albumPath = albumPath;
    }

    @Override
    public void run() {
        super.run();
        // albumPath is set first, so the cache merge and the handler for message 36 both see this
        // album's path.
        this.privacyActivity.albumPath = this.albumPath;
        List<MediaItem> store = PrivacyFiles.listHiddenFiles(this.albumPath);
		PicListCache picListCache = PicListCache.getInstance();
		// The selection is merged before the items reach photoList.
		picListCache.mergeSelection(privacyActivity.albumPath, store);
        // message 36 refills photoList on the main thread, where the grid and the selection read it
        this.privacyActivity.handler.obtainMessage(36, store).sendToTarget();
    }
}
