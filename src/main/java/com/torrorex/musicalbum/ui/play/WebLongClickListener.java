/*
 * Long-click handler for the album WebView that returns true, consuming every long press so the
 * WebView's default long-press handling does not run.
 */
package com.torrorex.musicalbum.ui.play;

import android.view.View;

class WebLongClickListener implements View.OnLongClickListener {

    final AlbumWebHelper webHelper;

    WebLongClickListener(final AlbumWebHelper webHelper) {
        super();
        this.webHelper = webHelper;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
