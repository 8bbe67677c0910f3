/*
 * On any progress value, clears the main options so getImageOptions rebuilds them on its next
 * call.
 */
package com.torrorex.wallpaperclient.imageloader;

import com.torrorex.photo.prefs.ProgressListener;

final class ResetImageOptionsListener implements ProgressListener {
    @Override
    public void onProgress(int progress) {
        ImageLoaderHelper.imageOptions = null;
    }
}
