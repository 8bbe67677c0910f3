/*
 * Background thread that copies the selected position, item size, source id and source page from
 * the WallpaperState singleton into the page activity, then posts message 101 on the activity's
 * handler.
 */
package com.torrorex.wallpaperclient.ui.activity;

import com.torrorex.wallpaperclient.manager.WallpaperState;

class PageDataLoader extends Thread {
    final WallpaperPageActivity activity;
    PageDataLoader(WallpaperPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        activity.currentIndex = WallpaperState.getInstance().getSelectedPosition();
        activity.itemWidth = WallpaperState.getInstance().getItemWidth();
        activity.itemHeight = WallpaperState.getInstance().getItemHeight();
        activity.sourceId = WallpaperState.getInstance().getSourceId();
        activity.sourcePage = WallpaperState.getInstance().getSource();
        // wallpapers is read only after sourcePage is set, and message 101 goes out only once
        // every field is filled.
        activity.wallpapers = activity.sourcePage.wallpapers;
        activity.messageHandler.sendEmptyMessage(101);
    }
}
