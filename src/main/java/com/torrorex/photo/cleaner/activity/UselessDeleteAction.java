/*
 * On confirm, hands the activity's screenshot, small, thumb and blur lists and its selectedCount,
 * all read at confirm time, to ignoreFiles.
 */
package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ConfirmDialog.ConfirmListener;

class UselessDeleteAction implements ConfirmListener {
    final CleanerUselessDetailActivity activity;

    UselessDeleteAction(CleanerUselessDetailActivity activity){
        this.activity = activity;
    }
    @Override
    public void onConfirm() {
        activity.ignoreFiles(activity.screenshotList, activity.smallList, activity.thumbList, activity.blurList, activity.selectedCount);
    }
}
