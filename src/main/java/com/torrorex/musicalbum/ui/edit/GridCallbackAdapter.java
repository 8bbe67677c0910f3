/*
 * Passes a generated grid path to the helper's listener. The path is dropped when the activity is
 * finishing or no listener is set.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;

class GridCallbackAdapter implements GridCacheManager.PathCallback {
    final AlbumSelectHelper helper;
    final Activity activity;

    GridCallbackAdapter(AlbumSelectHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onPathReady(String path) {
        if(!activity.isFinishing() && helper.listener != null) {
            helper.listener.onPathReady(path);
        }
    }
}
