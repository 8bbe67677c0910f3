/*
 * Scans saved album templates off the UI thread, then posts the list to the activity's UI thread
 * through an AlbumDeliverTask. That task skips delivery if the callback is null.
 */
package com.torrorex.musicalbum.ui.my;

import android.app.Activity;

import com.torrorex.musicalbum.model.AlbumTemplate;

import java.util.List;

class AlbumLoadThread extends Thread {
    final AlbumLoader loader;
    final Activity activity;
    final AlbumLoader.AlbumLoadCallback callback;

    AlbumLoadThread(AlbumLoader owner, Activity activity, AlbumLoader.AlbumLoadCallback listener) {
        loader = owner;
        this.activity = activity;
        callback = listener;
    }

    @Override
    public void run() {
        super.run();
        List<AlbumTemplate> albums = loader.scanAlbums(activity);
        activity.runOnUiThread(new AlbumDeliverTask(this, albums));
    }
}
