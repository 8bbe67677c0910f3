/*
 * Accumulates WallpaperItems for the one-key change. The list is created lazily, merge appends
 * another result's items, and wallpaperCount reports 0 for a null or empty list.
 */
package com.torrorex.wallpaperclient.api.onekey;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

public class KeyWallpaperResult extends BaseResult {
    public List<WallpaperItem> wallpapers;

    public void addWallpaper(WallpaperItem wallpaperItem) {
        if (this.wallpapers == null) {
            this.wallpapers = new ArrayList<>();
        }
        this.wallpapers.add(wallpaperItem);
    }

    /**
     * Unlike CategoryThemeResult.merge, there is no page check and no de-duplication: every
     * incoming item is appended, including repeats. A result whose list is null is ignored.
     */
    public void merge(KeyWallpaperResult result) {
        if (result != null && result.wallpapers != null) {
            if (this.wallpapers == null) {
                this.wallpapers = new ArrayList<>();
            }
            this.wallpapers.addAll(result.wallpapers);
        }
    }

    public int wallpaperCount() {
        return (this.wallpapers == null || this.wallpapers.isEmpty()) ? 0 : this.wallpapers.size();
    }
}
