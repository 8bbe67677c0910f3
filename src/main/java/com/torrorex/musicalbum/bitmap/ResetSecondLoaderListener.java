/*
 * Any ProgressNotifier callback nulls ImageLoaderHolder.thumbImageLoader, whatever the progress,
 * so getThumbImageLoader builds a new loader.
 */
package com.torrorex.musicalbum.bitmap;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetSecondLoaderListener implements ProgressListener {
    public ResetSecondLoaderListener() {
    }

    @Override
    public void onProgress(int progress) {
        ImageLoaderHolder.thumbImageLoader = null;
    }
}
