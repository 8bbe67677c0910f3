/*
 * On any progress value, clears the loading options so getLoadingImageOptions rebuilds them on its
 * next call.
 */
package com.torrorex.wallpaperclient.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetLoadingOptionsListener implements ProgressListener {
    @Override
    public void onProgress(int progress) {
        ImageLoaderHelper.loadingImageOptions = null;
    }
}
