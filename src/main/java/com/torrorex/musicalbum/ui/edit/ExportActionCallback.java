package com.torrorex.musicalbum.ui.edit;

import android.graphics.Bitmap;

import com.torrorex.musicalbum.upload.MusicAlbumTracker;
import com.torrorex.photo.editor.share.ShareDialog;
import com.torrorex.photo.editor.share.ShareManager;

/**
 * Maps a share-dialog option to a ShareManager call for the exported album.
 */
class ExportActionCallback implements ShareDialog.OnShareOptionListener {
    final AlbumPreviewActivity activity;
    final ShareManager cache;
    final String albumName;
    final String dirPath;
    final String filePath;

    ExportActionCallback(AlbumPreviewActivity activity, ShareManager cache, String albumName, String dirPath, String filePath) {
        this.activity = activity;
        this.cache = cache;
        this.albumName = albumName;
        this.dirPath = dirPath;
        this.filePath = filePath;
    }

    @Override
    public void onShareOptionSelected(int option) {
        // Progress is shown before any sharing starts; nothing here dismisses it.
        activity.progressDialog.show();
        MusicAlbumTracker.trackShareClick(activity, activity.album.id);
        Bitmap thumb = null;
        // A failed thumbnail load is logged, and the null thumb is passed on as is.
        try {
            thumb = cache.loadThumbnail(activity, activity.album.getCoverPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 shares text, 1 a web page, 2 a web page to the timeline. Other values do nothing
        // beyond progress and tracking.
        switch (option) {
            case 0:
                cache.shareText(activity, dirPath, albumName, filePath);
                break;
            case 1:
                cache.shareWebpage(activity, thumb, albumName, dirPath, filePath);
                break;
            case 2:
                cache.shareWebpageToTimeline(activity, thumb, albumName, dirPath, filePath);
                break;
        }
    }
}
