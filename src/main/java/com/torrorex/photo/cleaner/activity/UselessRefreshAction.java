/*
 * On confirm, passes the activity's screenshot, small, thumb and blur lists, as they stand at that
 * moment, to deleteFiles.
 */
package com.torrorex.photo.cleaner.activity;

import com.torrorex.photo.cleaner.dialog.ConfirmDialog.ConfirmListener;

class UselessRefreshAction implements ConfirmListener {
    final CleanerUselessDetailActivity activity;

    UselessRefreshAction(CleanerUselessDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteFiles(activity.screenshotList, activity.smallList, activity.thumbList, activity.blurList);
    }
}
