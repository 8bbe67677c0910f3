/*
 * Runs on the UI thread after a failed save. It dismisses the fragment's progress dialog and shows
 * the save-failed toast with the host context.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.anim.ToastUtil;

class SaveFailedRunnable implements Runnable {
    final PhotoFrameFragment fragment;

    SaveFailedRunnable(PhotoFrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progress.dismiss();
        ToastUtil.show(fragment.hostContext, DecorateResources.StringResources.decorate_picture_saved_failed);
    }
}
