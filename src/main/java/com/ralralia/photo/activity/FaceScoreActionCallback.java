package com.ralralia.photo.activity;

import com.torrorex.photo.editor.share.ShareDialog;
import com.torrorex.photo.editor.share.ShareManager;

/**
 * Handles the share dialog choice for FaceScoreRunnable's image, reusing its ShareManager.
 */
class FaceScoreActionCallback implements ShareDialog.OnShareOptionListener {
    final FaceScoreRunnable runnable;
    final ShareManager sm;

    FaceScoreActionCallback(FaceScoreRunnable faceScoreRunnable, ShareManager shareManager) {
        this.runnable = faceScoreRunnable;
        this.sm = shareManager;
    }

    @Override
    public void onShareOptionSelected(int item) {
        // The dialog closes for every option first, including unknown indexes, which share
        // nothing.
        this.runnable.activity.dialogManager.dismissAll();
        switch (item) {
            case 0:
                sm.shareImage(runnable.activity.mContext, runnable.path);
                return;
            case 1:
                sm.shareImageToFriend(runnable.activity.mContext, runnable.path);
                return;
            case 2:
                sm.shareImageToTimeline(runnable.activity.mContext, runnable.path);
                return;
            default:
                return;
        }
    }
}
