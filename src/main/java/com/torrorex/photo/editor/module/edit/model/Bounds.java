package com.torrorex.photo.editor.module.edit.model;

/**
 * One entry of an editor category page: the mode id, the icon, the label string and the
 * background, the last three as resource ids (0 for none).
 */
public class Bounds {
    public int id;
    public int iconRes;
    public int labelRes;
    public int backgroundRes;

    public Bounds(int id, int iconRes, int labelRes, int backgroundRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.backgroundRes = backgroundRes;
    }
}
