package com.ralralia.photo.activity;

import com.torrorex.photo.editor.share.ShareManager;
import com.torrorex.photo.editor.util.AdUtil;

/**
 * Shares the image at path, showing the share choices first when AdUtil allows them,
 * otherwise sharing it directly.
 */
class FaceScoreRunnable implements Runnable {
    final FaceScoreActivity activity;
    final String path;

    FaceScoreRunnable(FaceScoreActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        ShareManager shareManager = new ShareManager();
        if (AdUtil.isAdAvailable()) {
            // The ShareManager created here is reused by the callback for the chosen option.
            activity.dialogManager.showDialog(new FaceScoreActionCallback(this, shareManager), null);
        } else {
            shareManager.shareImage(activity.mContext, path);
        }
    }
}
