/*
 * Any ProgressNotifier callback nulls ImageLoaderHolder.thumbOptions, whatever the progress, so
 * getThumbOptions builds new options.
 */
package com.torrorex.musicalbum.bitmap;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetSecondOptionsListener implements ProgressListener {
    public ResetSecondOptionsListener() {
    }

    @Override
    public void onProgress(int progress) {
        ImageLoaderHolder.thumbOptions = null;
    }
}
