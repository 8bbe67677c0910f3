/*
 * Runs on the UI thread after PipActivity's save fails. It dismisses the loading dialog, shows the
 * failure toast and clears mSaving so the user can save again.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import com.torrorex.photo.collagewiz.AppResourceIds;
import com.torrorex.photo.anim.ToastUtil;

class SaveFailedRunnable implements Runnable {

    final PipActivity.SaveCallback owner;

    SaveFailedRunnable(PipActivity.SaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.mProgressHelper.dismissLoading();
        ToastUtil.show(owner.activity.context, AppResourceIds.StringIds.collage_picture_saved_failed);
        owner.activity.mSaving = false;
    }
}
