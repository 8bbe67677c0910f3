/*
 * Stand-in for the filter module's native library (com.torrorex.photo.filter.jni), which can't be had:
 * the description of one numbered preset.
 */
package com.torrorex.photo.filter.jni;

public class FilterInfo {
    private final int filterNum;
    private final String filterName;

    public FilterInfo(int filterNum, String filterName) {
        this.filterNum = filterNum;
        this.filterName = filterName;
    }

    public int getFilterNum() {
        return filterNum;
    }

    public String getFilterName() {
        return filterName;
    }
}
