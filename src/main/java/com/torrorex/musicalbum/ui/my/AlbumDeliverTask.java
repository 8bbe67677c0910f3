/*
 * Runs on the UI thread and passes the scanned albums to the thread's callback, skipping delivery
 * when the callback is null.
 */
package com.torrorex.musicalbum.ui.my;

import java.util.List;

class AlbumDeliverTask implements Runnable {
    final AlbumLoadThread thread;
    final List albums;

    AlbumDeliverTask(AlbumLoadThread owner, List list) {
        thread = owner;
        albums = list;
    }

    @Override
    public void run() {
        if (thread.callback != null)
            thread.callback.onAlbumsLoaded(albums);
    }
}
