/*
 * Posted to LocalAlbumSet's main-thread handler after an album load finishes; it calls
 * notifyChanged on that set.
 */
package com.ralralia.photo.data;

class AlbumReloader implements Runnable {
    final LocalAlbumSet albumSet;

    AlbumReloader(final LocalAlbumSet albumSet) {
        this.albumSet = albumSet;
    }

    @Override
    public void run() {
        albumSet.notifyChanged();
    }
}
