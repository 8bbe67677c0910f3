/*
 * Ignores the progress value: any ProgressNotifier callback nulls
 * ImageLoaderHolder.displayImageLoader, so getDisplayImageLoader runs its build step again.
 */
package com.torrorex.musicalbum.bitmap;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetLoaderListener implements ProgressListener {
    public ResetLoaderListener() {
    }

    @Override
    public void onProgress(int progress) {
        ImageLoaderHolder.displayImageLoader = null;
    }
}
