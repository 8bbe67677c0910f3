/*
 * Opens ShareActivity with the saved image url in the url_share_image extra, then clears the
 * fragment's ready flag, closes its loading dialog and finishes the host, whose context must be an
 * Activity for the cast.
 */
package com.torrorex.photo.sticker.ui;

import android.app.Activity;
import android.content.Intent;

import com.torrorex.photo.editor.ui.ShareActivity;

class ShareImageRunnable implements Runnable {
    final StickerFragment fragment;
    final String url ;
    ShareImageRunnable(StickerFragment fragment, String url){
        this.fragment = fragment;
        this.url = url;
    }
    @Override
    public void run() {
        Intent intent = new Intent(fragment.context,ShareActivity.class);
        intent.putExtra("url_share_image",url);
        fragment.startActivity(intent);
        fragment.ready = false;
        fragment.loadingDialog.dismiss();
        ((Activity)fragment.context).finish();
    }
}
