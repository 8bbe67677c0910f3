/*
 * On any progress value, clears the second loader so getLoadingImageLoader rebuilds it on its next
 * call.
 */
package com.torrorex.wallpaperclient.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetLoadingImageLoaderListener implements ProgressListener {
    @Override
    public void onProgress(int progress) {
        ImageLoaderHelper.loadingImageLoader = null;
    }
}
