/*
 * Maps a share-option index to one ShareManager call on the image path held by the owning
 * FaceScoreRunnable, after closing every open dialog.
 */
package com.ralralia.photo.activity;

import com.torrorex.photo.editor.share.ShareDialog;
import com.torrorex.photo.editor.share.ShareManager;

class FaceScoreActionCallback implements ShareDialog.OnShareOptionListener {
    final FaceScoreRunnable runnable;
    final ShareManager shareManager;

    FaceScoreActionCallback(FaceScoreRunnable faceScoreRunnable, ShareManager shareManager) {
        this.runnable = faceScoreRunnable;
        this.shareManager = shareManager;
    }

    @Override
    public void onShareOptionSelected(int item) {
        // Dialogs are dismissed before the switch, so even an unknown index closes the chooser.
        this.runnable.activity.dialogManager.dismissAll();
        switch (item) {
            case 0:
                shareManager.shareImage(runnable.activity.mContext, runnable.path);
                return;
            case 1:
                shareManager.shareImageToFriend(runnable.activity.mContext, runnable.path);
                return;
            case 2:
                shareManager.shareImageToTimeline(runnable.activity.mContext, runnable.path);
                return;
            // Any index other than 0, 1 or 2 shares nothing.
            default:
                return;
        }
    }
}
