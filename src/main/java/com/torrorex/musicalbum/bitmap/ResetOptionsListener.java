/*
 * Any ProgressNotifier callback nulls ImageLoaderHolder.displayOptions, whatever the progress, so
 * getDisplayOptions builds them again.
 */
package com.torrorex.musicalbum.bitmap;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetOptionsListener implements ProgressListener {
    public ResetOptionsListener() {
    }

    @Override
    public void onProgress(int progress) {
        ImageLoaderHolder.displayOptions = null;
    }
}
