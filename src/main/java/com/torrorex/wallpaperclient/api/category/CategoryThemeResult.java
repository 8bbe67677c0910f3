/*
 * Holds one page of category themes with its page and pages counters. items is created lazily, so
 * it stays null until something is added, and merge folds a later page into an accumulated result.
 */
package com.torrorex.wallpaperclient.api.category;

import com.torrorex.photo.httplibrary.c.BaseResult;
import com.torrorex.wallpaperclient.model.Wallpaper;

import java.util.ArrayList;
import java.util.List;

public class CategoryThemeResult extends BaseResult {
    public List<Wallpaper> items;
    public int page;
    public int pages;

    public boolean hasItems() {
        return (this.items == null || this.items.isEmpty()) ? false : true;
    }

    public void addItem(Wallpaper item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
    }

    /**
     * For example page 2 of 5 gives true and page 5 of 5 gives false.
     */
    public boolean hasMore() {
        return this.pages > this.page;
    }

    /**
     * Only a result with a higher page number is taken in, so a repeated or older page is ignored
     * instead of appending its items twice. For example, with this.page 1, an incoming page 2
     * moves the counters to 2 and appends its items; a second page 2 then changes nothing.
     */
    public void merge(CategoryThemeResult result) {
        if (result != null && result.page > this.page) {
            this.page = result.page;
            this.pages = result.pages;
            if (result.hasItems()) {
                if (this.items == null) {
                    this.items = new ArrayList<>();
                }
                this.items.addAll(result.items);
            }
        }
    }

    public int itemCount() {
        return (this.items == null || this.items.isEmpty()) ? 0 : this.items.size();
    }
}
