/*
 * Lazily creates its only instance under a class lock, and all access goes through getInstance.
 * The wallpaper list and selected position are static fields, while the item sizes, source page
 * and source id are instance fields. With a single instance, both kinds act as one shared copy.
 * The list is stored and returned as the same reference, so changes a caller makes after
 * setWallpapers are seen by every reader.
 */
package com.torrorex.wallpaperclient.manager;

import com.torrorex.wallpaperclient.api.result.WallpaperPage;
import com.torrorex.wallpaperclient.model.WallpaperItem;

import java.util.List;

/**
 * Process-wide holder for a wallpaper list, a selected position, the grid item size, a source page
 * and the id that page was requested with.
 */
public class WallpaperState {
    private static volatile WallpaperState instance = null;
    private static List<WallpaperItem> wallpapers;
    /**
     * Starts at 0 and stores any int as given, without checking it against the list.
     */
    private static int selectedPosition;
    /**
     * Both sizes start at 0 until they are set.
     */
    private int itemHeight = 0;
    private int itemWidth = 0;
    private WallpaperPage source;
    private String sourceId;

    private WallpaperState() {

    }

    public static WallpaperState getInstance(){
        if(instance == null){
            synchronized (WallpaperState.class){
                if(instance == null){
                    instance = new WallpaperState();
                }
            }
        }
        return instance;
    }

    public List<WallpaperItem> getWallpapers() {
        return wallpapers;
    }

    /**
     * Assigns the static field through this, so the value belongs to the class rather than to one
     * instance.
     */
    public void setWallpapers(List<WallpaperItem> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public WallpaperPage getSource() {
        return source;
    }

    public void setSource(WallpaperPage source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
