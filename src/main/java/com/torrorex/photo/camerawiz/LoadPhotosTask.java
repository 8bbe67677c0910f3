/*
 * Reads the camera folder's photos from the activity's storage on a thread of its own, then posts
 * the list back to the UI thread. Start it only through execute(), which cancels any load still
 * pending and records this one as the activity's pendingLoader, so that only the newest load can
 * set savedPhotos.
 */
package com.torrorex.photo.camerawiz;

import com.torrorex.photo.camerawiz.loader.PhotoLoader;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

/**
 * Loads the camera folder's photos for the photo pager, off the UI thread.
 */
class LoadPhotosTask extends Thread implements PhotoLoader {
    final CameraMainActivity activity;
    /**
     * Both flags cross threads (set by the posted Runnable or by cancel(), read elsewhere), hence
     * volatile.
     */
    private volatile boolean finished;
    private volatile boolean cancelled;

    LoadPhotosTask(CameraMainActivity activity) {
        this.activity = activity;
    }

    void execute() {
        if (activity.pendingLoader != null) {
            activity.pendingLoader.cancel();
        }
        activity.pendingLoader = this;
        start();
    }

    @Override
    public void run() {
        final List<MediaItem> photos = activity.getStorage().getCameraPhotos();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A superseded load still counts as finished, but it leaves savedPhotos to the
                // newer load.
                if (!cancelled) {
                    activity.savedPhotos = photos;
                }
                finished = true;
            }
        });
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }
}
