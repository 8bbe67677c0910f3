/*
 * Describes one collage project: identity and text fields, a layout mode taken from the LAYOUT_
 * constants, and a draft or published marker in sortOrder. It also holds an ordered list of
 * CollageElement entries, which addElement appends to.
 */
package com.torrorex.photo.collagewiz.model;

import java.util.ArrayList;
import java.util.List;

public class CollageProject {

    /**
     * 拼图
     * 网格模式
     */
    public static final int LAYOUT_GRID = 1;
    /**
     * 拼图
     * 自由模式
     */
    public static final int LAYOUT_FREE = 2;
    /**
     * 叠加(融合)
     */
    public static final int LAYOUT_STACK = 3;

    public static final int TYPE_DRAFT = 100;

    public static final int TYPE_PUBLISHED = 101;

    private String tag;

    public int projectId;

    public String name;

    public String title;

    public String description;

    public String thumbnailUrl;

    public String url;

    public int layoutType = LAYOUT_GRID;

    /**
     * Starts as TYPE_DRAFT; PuzzleRequest sets TYPE_PUBLISHED on each item it parses.
     */
    public int sortOrder = TYPE_DRAFT;

    public boolean hidden = false;

    /**
     * Created empty so addElement works without a null check; duplicate elements are kept.
     */
    public List<CollageElement> elements = new ArrayList<>();

    public long createdAt;

    public CollageProject() {

    }

    public CollageProject(int id, String title, String description) {
        this.projectId = id;
        this.title = title;
        this.description = description;
    }

    public void addElement(CollageElement e) {
        elements.add(e);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
