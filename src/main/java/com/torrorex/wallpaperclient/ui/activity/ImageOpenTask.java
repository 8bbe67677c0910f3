/*
 * Runnable that starts sharing the image at path from the page activity. When AdUtil reports the
 * menu enabled, it shows the share options dialog with an ImageOpenCallback that reuses this task
 * and its ShareManager. Otherwise it shares straight through the system target.
 */
package com.torrorex.wallpaperclient.ui.activity;

import com.torrorex.photo.editor.share.ShareManager;
import com.torrorex.photo.editor.util.AdUtil;

class ImageOpenTask implements Runnable {
    final WallpaperPageActivity activity;
    final String path;

    ImageOpenTask(WallpaperPageActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        ShareManager shareManager = new ShareManager();
        if (AdUtil.isMenuEnabled()) {
            activity.dialogManager.showDialog(new ImageOpenCallback(this, shareManager), null);
        } else {
            shareManager.shareImage(activity.context, path);
        }
    }
}
