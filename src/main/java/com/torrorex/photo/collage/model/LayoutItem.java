/*
 * Plain data for one selectable layout entry: its display name, category, icon, ordering values, a
 * selection flag, and both a remote url and a local path to load it from.
 */
package com.torrorex.photo.collage.model;

public class LayoutItem {
    // 图片
    public static final int TYPE_IMAGE = 1;
    // 文字
    public static final int TYPE_TEXT = 2;

    // 默认宽度
    public static final int DEFAULT_WIDTH = 100;

    // 默认高度
    public static final int DEFAULT_HEIGHT = 101;

    public String name;

    public String category;
    public long timestamp;

    public String icon;

    public int index;
    private String remark;
    // 分类排序
    public int sortIndex = 1;

    // 总排序
    public int priority = 100;

    public boolean selected = false;

    // 在线加载路径
    public String url;

    // 本地加载路径
    public String path;

    public LayoutItem() {

    }

    /**
     * Sets only the index and the two load paths, so sortIndex stays 1, priority stays 100 and
     * selected stays false.
     */
    public LayoutItem(int index, String path, String url) {
        this.index = index;
        this.path = path;
        this.url = url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


}
