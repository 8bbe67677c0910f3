/*
 * Holds one page of wallpaper results with its page number and total page count. The list is
 * created lazily by addWallpaper or merge, and hasMorePages compares the two counters.
 */
package com.torrorex.wallpaperclient.api.result;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.model.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

public class WallpaperPage extends BaseResult {
    public int page;
    public int pages;
    public List<WallpaperItem> wallpapers;

    public boolean hasWallpapers() {
        return wallpapers != null && !wallpapers.isEmpty();
    }

    public void addWallpaper(WallpaperItem wallpaper) {
        if (wallpapers == null) {
            wallpapers = new ArrayList<>();
        }
        wallpapers.add(wallpaper);
    }

    public boolean hasMorePages() {
        return pages > page;
    }

    /**
     * Merges only a later page: a null page, or one whose number is not above this one's, is
     * ignored, so merging page 2 twice adds its items once. Merging page 2 of 5 into page 1 sets
     * page 2, pages 5 and appends its items.
     */
    public void merge(WallpaperPage page) {
        if (page == null || page.page <= this.page) {
            return;
        }

        this.page = page.page;
        this.pages = page.pages;

        if (page.hasWallpapers()) {
            if (this.wallpapers == null) {
                this.wallpapers = new ArrayList<>();
            }
            this.wallpapers.addAll(page.wallpapers);
        }

    }
}
