/*
 * On any progress event, clears the cached loader so that getImageLoader rebuilds it.
 */
package com.torrorex.photo.decorate.loader;

import com.torrorex.photo.prefs.ProgressListener;

final class LoaderResetListener implements ProgressListener {
    @Override
    public void onProgress(int cmd) {
        ImageLoaderHelper.imageLoader = null;
    }
}
