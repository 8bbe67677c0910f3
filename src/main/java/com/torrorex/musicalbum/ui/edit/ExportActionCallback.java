/*
 * Shares a finished album when a share option is picked. It shows progress, records the click and
 * loads a cover thumbnail. It then sends a text share, or a webpage share to a friend or to the
 * timeline.
 */
package com.torrorex.musicalbum.ui.edit;

import android.graphics.Bitmap;

import com.torrorex.musicalbum.upload.MusicAlbumTracker;
import com.torrorex.photo.editor.share.ShareDialog;
import com.torrorex.photo.editor.share.ShareManager;
import com.torrorex.photo.editor.share.ShareOptions;

class ExportActionCallback implements ShareDialog.OnShareOptionListener {
    final AlbumPreviewActivity activity;
    final ShareManager shareManager;
    final String url;
    final String albumName;
    final String description;

    ExportActionCallback(AlbumPreviewActivity activity, ShareManager shareManager, String url, String albumName, String description) {
        this.activity = activity;
        this.shareManager = shareManager;
        this.url = url;
        this.albumName = albumName;
        this.description = description;
    }

    @Override
    public void onShareOptionSelected(int option) {
        activity.progressDialog.show();
        MusicAlbumTracker.trackShareClick(activity, activity.album.id);
        Bitmap thumb = null;
        try {
            // A failed thumbnail load leaves thumb null, and the share still goes ahead.
            thumb = shareManager.loadThumbnail(activity, activity.album.getCoverPath());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other option only shows progress and records the click.
        switch (option) {
            case ShareOptions.TARGET_SYSTEM:
                // The system share sends text only, so the thumbnail is not passed.
                shareManager.shareText(activity, albumName, url, description);
                break;
            case ShareOptions.TARGET_FRIEND:
                shareManager.shareWebpage(activity, thumb, url, albumName, description);
                break;
            case ShareOptions.TARGET_TIMELINE:
                shareManager.shareWebpageToTimeline(activity, thumb, url, albumName, description);
                break;
        }
    }
}
