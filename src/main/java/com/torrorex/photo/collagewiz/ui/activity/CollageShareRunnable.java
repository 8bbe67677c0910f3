/*
 * After a collage is saved, opens ShareActivity for the saved image. The image location goes in
 * the "url_share_image" extra. The runnable then clears saving, sets shareLaunched and dismisses
 * the loading dialog.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import android.content.Intent;

import com.torrorex.photo.editor.ui.ShareActivity;

class CollageShareRunnable implements Runnable {

    final CollageActivity activity;
    final String shareUrl;

    CollageShareRunnable(CollageActivity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void run() {
        // Only asks the VM for a collection before the next activity starts; the collection is not
        // guaranteed.
        System.gc();
        Intent shareIntent = new Intent(activity.context, ShareActivity.class);
        shareIntent.putExtra("url_share_image", shareUrl);
        activity.startActivity(shareIntent);
        activity.saving = false;
        activity.shareLaunched = true;
        activity.loadingDialog.dismissLoading();
    }
}
