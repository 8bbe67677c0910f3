package com.torrorex.photo.editor.module.edit.model;

/**
 * Plain rectangle holder with public, mutable edges. The constructor does not check that left <=
 * right or top <= bottom.
 */
public class Bounds {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
