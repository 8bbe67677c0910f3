/*
 * Serializable description of one album page. It records where its content file and thumbnail
 * live, and holds the positioned elements placed on the page.
 */
package com.torrorex.musicalbum.model;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class AlbumPage implements Serializable {

    private static final long serialVersionUID = -6506729900728637069L;
    public String key;
    public String title; // 列表项标题
    public String type; // 类别
    public String dirPath; // 内容项所在目录
    public String fileName; // 内容项文件名
    public String thumbName; // 缩略图文件名
    public boolean checked = false;
    public boolean enabled = true;
    public List<PageElement> elements;

    /**
     * One element placed on a page, with its size and top-left position stored as ints.
     */
    public static class PageElement implements Serializable {
        private static final long serialVersionUID = -5337972511850044981L;
        public String path; // 素材所在位置
        public String name; // 素材名称
        public String text; // 文字
        public int width; // 元素宽度
        public int height; // 元素高度
        public int top; // 元素y坐标
        public int left; // 元素x坐标
    }

    public String getFilePath() {
        // Joins with the platform separator; a null dirPath or file name appears as "null" in the
        // path.
        return dirPath + File.separator + fileName;
    }

    public String getThumbPath() {
        return dirPath + File.separator + thumbName;
    }


}
