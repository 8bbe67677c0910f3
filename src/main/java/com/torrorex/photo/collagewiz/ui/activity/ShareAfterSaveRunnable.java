/*
 * Runs on the UI thread after PipActivity's save succeeds. It opens ShareActivity with the saved
 * file path in the "url_share_image" extra, then clears mSaving, sets shareLaunched and dismisses
 * the loading dialog.
 */
package com.torrorex.photo.collagewiz.ui.activity;

import android.content.Intent;

import com.torrorex.photo.editor.ui.ShareActivity;

class ShareAfterSaveRunnable implements Runnable {
    final PipActivity.SaveCallback owner;
    final String path;

    ShareAfterSaveRunnable(PipActivity.SaveCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public void run() {
        Intent shareIntent = new Intent(owner.activity.context, ShareActivity.class);
        shareIntent.putExtra("url_share_image", path);
        owner.activity.startActivity(shareIntent);
        owner.activity.mSaving = false;
        owner.activity.shareLaunched = true;
        owner.activity.mProgressHelper.dismissLoading();
    }
}
