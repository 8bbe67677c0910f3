/*
 * On any progress event, clears the shared display options so that getDisplayOptions rebuilds
 * them.
 */
package com.torrorex.photo.decorate.loader;

import com.torrorex.photo.prefs.ProgressListener;

final class OptionsResetListener implements ProgressListener {
    @Override
    public void onProgress(int cmd) {
        ImageLoaderHelper.displayOptions = null;
    }
}
