/*
 * Hands a path to the selector's listener on the UI thread. It is skipped when the activity is
 * null or finishing, or when no listener is set.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;

class PathCallbackRunnable implements Runnable {
    final AlbumSelectorBase selector;
    final Activity activity;
    final String path;

    PathCallbackRunnable(AlbumSelectorBase selector, Activity activity, String path) {
        this.selector = selector;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        if(activity != null && !activity.isFinishing() && selector.listener != null) {
            selector.listener.onPathReady(path);
        }
    }
}
