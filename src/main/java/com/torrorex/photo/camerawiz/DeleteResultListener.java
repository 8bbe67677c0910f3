package com.torrorex.photo.camerawiz;

import com.torrorex.photo.privacylib.listener.CompletionListener;
import com.torrorex.photo.privacylib.model.MediaItem;

/**
 * What a camera screen does once the user confirms a deletion. Built with the photo screen, it
 * deletes that screen's photo; a subclass hears of it through onItemDeleted.
 */
public class DeleteResultListener implements CompletionListener {
    final CameraMainActivityPlus activity;

    public DeleteResultListener() {
        this(null);
    }

    DeleteResultListener(CameraMainActivityPlus activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        if (activity != null) {
            activity.deleteMedia(activity.mediaItem);
        } else {
            onItemDeleted(null);
        }
    }

    public void onItemDeleted(MediaItem item) {
    }

    public void onProgressUpdate(int total, int n) {
    }

    public void onFolderDeleted(String folder) {
    }
}
