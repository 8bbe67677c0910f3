/*
 * Mutable data for one element of a collage project: its name, path, type, text and layer. Its
 * geometry is held as two-int arrays for position, size, offset and center, plus a list of point
 * arrays and an optional thumbnail bitmap.
 */
package com.torrorex.photo.collagewiz.model;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class CollageElement {
    /**
     * 组名
     */
    public String name;

    public String path;

    /**
     * 元素类型
     */
    public String type;

    /**
     * 文本
     */
    public String text = "";

    /**
     * 图层ID
     */
    public int layer = 1;

    /**
     * Each array holds an x and y pair and starts at zero.
     */
    public int[] position = new int[2];
    public int[] size = new int[2];
    public int[] offset = new int[2];
    public int[] center = new int[2];

    public List<int[]> points = new ArrayList<int[]>();

    public Bitmap thumbnail;
}
