package com.torrorex.musicalbum.model;

/**
 * A filter's index, name and number, plus a UI selection flag.
 */
public class PageInfo {
    public String name;
    public int index;
    public int filterNum;
    public boolean selected;

    public PageInfo(int index, String name, int filterNum) {
        this.index = index;
        this.name = name;
        this.filterNum = filterNum;
    }
}
