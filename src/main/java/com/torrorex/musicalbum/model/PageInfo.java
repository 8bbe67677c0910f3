package com.torrorex.musicalbum.model;

/**
 * A page's index, path and size, plus a UI selection flag.
 */
public class PageInfo {
    public String path;
    public int index;
    public int size;
    public boolean selected;

    public PageInfo(int index, String path, int size) {
        this.index = index;
        this.path = path;
        this.size = size;
    }
}
