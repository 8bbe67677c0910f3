/*
 * Reports a failed picture save for the fragment: it shows the save-failed toast using the
 * fragment's context, then closes the fragment's loading dialog.
 */
package com.torrorex.photo.sticker.ui;

import com.torrorex.photo.decorate.DecorateResources;
import com.torrorex.photo.anim.ToastUtil;

class PictureSaveFailedRunnable implements Runnable {
    final StickerFragment fragment;
    PictureSaveFailedRunnable(StickerFragment fragment){ this.fragment = fragment;}
    @Override
    public void run() {
        ToastUtil.show(fragment.context, DecorateResources.StringResources.decorate_picture_saved_failed);
        fragment.loadingDialog.dismiss();
    }
}
