package com.ralralia.photo.data;

class AlbumReloader implements Runnable {
    final LocalAlbumSet album;

    AlbumReloader(final LocalAlbumSet album) {
        this.album = album;
    }

    /**
     * Posted to the main looper, so notifyChanged() runs there.
     */
    @Override
    public void run() {
        album.notifyChanged();
    }
}
