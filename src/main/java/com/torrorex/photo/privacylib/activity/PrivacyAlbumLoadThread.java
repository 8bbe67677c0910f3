package com.torrorex.photo.privacylib.activity;

import java.util.List;

import com.torrorex.photo.privacylib.session.PicListCache;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.image.PrivacyFiles;

/**
 * Loads a single album into photoList off the main thread, then posts message 36.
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
        this.privacyActivity.photoList.clear();
        List<MediaItem> store = PrivacyFiles.listHiddenFiles(this.albumPath);
		PicListCache picListCache = PicListCache.getInstance();
		// The selection is merged before the items reach photoList.
		picListCache.mergeSelection(privacyActivity.albumPath, store);
        this.privacyActivity.photoList.addAll(store);
        this.privacyActivity.handler.sendEmptyMessage(36);
    }
}
