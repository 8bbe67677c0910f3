/*
 * Adds a count of the wallpapers in a page, treating a null list as zero.
 */
package com.torrorex.wallpaperclient.api.request;

import com.torrorex.wallpaperclient.api.result.WallpaperPage;

public class WallpaperPageList extends WallpaperPage {
    public int wallpaperCount() {
        return (wallpapers == null || wallpapers.isEmpty()) ? 0 : wallpapers.size();
    }
}
