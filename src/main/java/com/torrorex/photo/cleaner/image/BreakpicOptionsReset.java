/*
 * Clears ImageConfig's cached breakpic options on every progress event, so the next getter call
 * rebuilds them.
 */
package com.torrorex.photo.cleaner.image;

import com.torrorex.photo.prefs.ProgressListener;

final class BreakpicOptionsReset implements ProgressListener {
    @Override
    public void onProgress(int progress) {
        ImageConfig.breakpicOptions = null;
    }
}
