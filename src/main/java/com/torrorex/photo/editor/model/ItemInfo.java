/*
 * Plain holder pairing a position, an int value and a display label.
 */
package com.torrorex.photo.editor.model;

public class ItemInfo {
    public ItemInfo(int index, int value, String label) {
        this.index = index;
        this.value = value;
        this.label = label;
    }

    public int index;
    public int value;
    public String label;
}
