package com.torrorex.photo.cleaner.cache;

import com.torrorex.photo.cleaner.model.ScanItem;

import java.util.List;

/**
 * The list that the preview screen pages through; the screen that opens it sets it.
 */
public class CleanerDataHolder {
    private static final CleanerDataHolder instance = new CleanerDataHolder();
    private List<ScanItem> items;

    public static CleanerDataHolder getInstance() {
        return instance;
    }

    public void setItems(List<ScanItem> items) {
        this.items = items;
    }

    public List<ScanItem> getList() {
        return items;
    }
}
