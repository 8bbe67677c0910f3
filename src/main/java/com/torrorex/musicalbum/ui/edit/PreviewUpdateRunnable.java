/*
 * Shares the stored album URL and text on the UI thread. shareInfo must have been set first.
 */
package com.torrorex.musicalbum.ui.edit;

class PreviewUpdateRunnable implements Runnable {
    final PreviewHttpListener listener;

    PreviewUpdateRunnable(PreviewHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.shareImage(listener.activity.shareInfo.url, listener.activity.shareInfo.shareString);
    }
}
