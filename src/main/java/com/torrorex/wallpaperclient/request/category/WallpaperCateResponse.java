package com.torrorex.wallpaperclient.request.category;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.model.ThemeSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求分类信息
 */
public class WallpaperCateResponse extends BaseResult {

    /**
     * Stays null until the first non-null item is added, so use hasItems() rather than
     * items.size().
     */
    public List<ThemeSummary> items;

    /**
     * Ignores null items and creates the list on first add.
     */
    public void addItem(ThemeSummary item) {
        if (item != null) {
            if (this.items == null) {
                this.items = new ArrayList<ThemeSummary>();
            }
            this.items.add(item);
        }
    }

    public boolean hasItems() {
        return this.items != null && !this.items.isEmpty();
    }

}
