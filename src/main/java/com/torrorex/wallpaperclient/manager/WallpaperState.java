package com.torrorex.wallpaperclient.manager;

import com.torrorex.wallpaperclient.api.result.WallpaperPage;
import com.torrorex.wallpaperclient.model.WallpaperItem;

import java.util.List;

/**
 * Process-wide holder for a wallpaper list, a selected position, paging counters, a source page
 * and a title.
 */
public class WallpaperState {
    private static volatile WallpaperState instance = null;
    /**
     * wallpapers and selectedPosition are static, while the other fields belong to the instance.
     * The setters write the static fields through this, and with a single instance both kinds
     * behave alike.
     */
    private static List<WallpaperItem> wallpapers;
    private static int selectedPosition;
    /**
     * Both counters start at 0 until they are set.
     */
    private int pageCount = 0;
    private int pageIndex = 0;
    private WallpaperPage source;
    private String title;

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

    public void setWallpapers(List<WallpaperItem> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public WallpaperPage getSource() {
        return source;
    }

    public void setSource(WallpaperPage source) {
        this.source = source;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
