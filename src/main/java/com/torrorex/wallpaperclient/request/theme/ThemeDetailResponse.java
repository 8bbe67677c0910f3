/*
 * Adds getItemCount to WallpaperPage, returning 0 when the inherited wallpapers list is null or
 * empty.
 */
package com.torrorex.wallpaperclient.request.theme;

import com.torrorex.wallpaperclient.api.result.WallpaperPage;

public class ThemeDetailResponse extends WallpaperPage {

    public int getItemCount() {
        return wallpapers != null && !wallpapers.isEmpty() ? wallpapers.size() : 0;
    }

}
