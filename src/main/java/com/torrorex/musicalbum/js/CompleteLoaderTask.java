/*
 * Runs on the UI thread after the page reports that its loader has finished. It starts photo
 * playback through the hook's AlbumWebHelper unless that helper is null or already playing.
 */
package com.torrorex.musicalbum.js;

class CompleteLoaderTask implements Runnable {
    final JSHook hook;

    CompleteLoaderTask(JSHook jshook) {
        hook = jshook;
    }

    @Override
    public void run() {
        if (hook.playProxy != null && !hook.playProxy.isPlaying()) {
            hook.playProxy.startPhotoPlayback();
        }
    }
}
