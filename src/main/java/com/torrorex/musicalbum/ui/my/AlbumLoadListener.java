/*
 * Callback that passes loaded albums to MyAlbumActivity.showAlbums. AlbumDeliverTask calls it on
 * the UI thread.
 */
package com.torrorex.musicalbum.ui.my;

import com.torrorex.musicalbum.model.AlbumTemplate;

import java.util.List;

class AlbumLoadListener implements AlbumLoader.AlbumLoadCallback {
    final MyAlbumActivity activity;

    AlbumLoadListener(MyAlbumActivity act) {
        activity = act;
    }

    @Override
    public void onAlbumsLoaded(List<AlbumTemplate> albums) {
        activity.showAlbums(albums);
    }

}
