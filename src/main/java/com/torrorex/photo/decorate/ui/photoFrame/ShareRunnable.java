/*
 * Runs on the UI thread after a successful save. It reports share params from the current
 * selection, opens ShareActivity with the saved image path, dismisses progress, and finishes the
 * host activity.
 */
package com.torrorex.photo.decorate.ui.photoFrame;

import android.app.Activity;
import android.content.Intent;

import com.torrorex.photo.editor.ui.ShareActivity;
import com.torrorex.photo.httplibrary.report.ShareHelper;

class ShareRunnable implements Runnable {
    final PhotoFrameFragment fragment;
    final String url;

    ShareRunnable(PhotoFrameFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void run() {
        // buildShareParams returns null when no valid frame is selected, and that null is passed
        // on as is.
        ShareHelper.getInstance(fragment.hostContext).share(fragment.buildShareParams());
        Intent intent = new Intent(fragment.hostContext, ShareActivity.class);
        // ShareActivity reads the image path from the "url_share_image" extra.
        intent.putExtra("url_share_image", url);
        fragment.startActivity(intent);
        fragment.progress.dismiss();
        ((Activity) fragment.hostContext).finish();
    }
}
