/*
 * Runs on the UI thread after an album loads and calls the manager's ready listener, unless the
 * activity is finishing.
 */
package com.torrorex.musicalbum.ui.edit;

class AlbumLoadCallback implements Runnable {
    final AlbumLoadThread thread;

    AlbumLoadCallback(AlbumLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if(!thread.activity.isFinishing() && thread.owner.readyListener != null) {
            thread.owner.readyListener.onAlbumReady();
        }
    }
}
