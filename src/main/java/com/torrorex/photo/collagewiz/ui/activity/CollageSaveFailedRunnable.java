/*
 * Handles a failed collage save in CollageActivity: it dismisses the loading dialog, shows the
 * save-failed toast and clears the activity's saving flag.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.torrorex.photo.anim.ToastUtil;

class CollageSaveFailedRunnable implements Runnable {

    final CollageActivity activity;

    CollageSaveFailedRunnable(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingDialog.dismissLoading();
        ToastUtil.show(activity, AppResourceIds.StringIds.collage_picture_saved_failed);
        activity.saving = false;
    }
}
