/*
 * Describes one filter entry: a name, either a text description or an image resource, an int type,
 * and the GPUImage filter it applies.
 */
package com.torrorex.photo.editor.model;

import com.torrorex.photo.editor.filter.ValueFilter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterItem {
    public String description; // 描述
    public String name; // 名称
    public int resId; // 滤镜图片资源ID
    public int type;
    public GPUImageFilter filter;

    public FilterItem(int type, String name, String description, GPUImageFilter filter) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.filter = filter;
    }

    /**
     * This form leaves description null; the other constructor leaves resId at 0.
     */
    public FilterItem(int type, String name, int resId, GPUImageFilter filter) {
        this.type = type;
        this.name = name;
        this.resId = resId;
        this.filter = filter;
    }

    public int getFilterType() {
        // Stays -1 unless the filter is a ValueFilter, which then reports its own type.
        int filterType = -1;
        if (null != filter && filter instanceof ValueFilter) {
            filterType = ((ValueFilter) filter).getType();
        }
        return filterType;
    }
}
