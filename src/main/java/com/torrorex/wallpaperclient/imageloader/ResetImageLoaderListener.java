/*
 * On any progress value, clears the main loader so getImageLoader rebuilds it on its next call.
 */
package com.torrorex.wallpaperclient.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetImageLoaderListener implements ProgressListener {
    @Override
    public void onProgress(int progress) {
        ImageLoaderHelper.imageLoader = null;
    }
}
