/*
 * Handles a choice in the share options dialog for one opened image. It first dismisses every
 * dialog held by the task's activity. It then passes the task's image path and the activity
 * context to the ShareManager method for the chosen target: system share, a friend, or the
 * timeline. Any other option value only dismisses the dialogs.
 */
package com.torrorex.wallpaperclient.ui.activity;

import com.torrorex.photo.editor.share.ShareDialog;
import com.torrorex.photo.editor.share.ShareManager;
import com.torrorex.photo.editor.share.ShareOptions;

class ImageOpenCallback implements ShareDialog.OnShareOptionListener {
    final ImageOpenTask task;
    final ShareManager shareManager;

    ImageOpenCallback(ImageOpenTask imageOpenTask, ShareManager shareManager) {
        this.task = imageOpenTask;
        this.shareManager = shareManager;
    }

    @Override
    public void onShareOptionSelected(int option) {
        task.activity.dialogManager.dismissAll();
        // 点击菜单选项
        switch (option) {
            default:
                break;
            case ShareOptions.TARGET_SYSTEM:
                // 分享
                shareManager.shareImage(task.activity.context, task.path);
                break;
            case ShareOptions.TARGET_FRIEND:
                shareManager.shareImageToFriend(task.activity.context, task.path);
                break;
            case ShareOptions.TARGET_TIMELINE:
                shareManager.shareImageToTimeline(task.activity.context, task.path);
                break;


        }
    }
}
