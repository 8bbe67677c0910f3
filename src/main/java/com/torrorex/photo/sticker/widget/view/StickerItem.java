package com.torrorex.photo.sticker.widget.view;

import android.graphics.Rect;

/**
 * One sticker placed on the picture: which image (key, imagePath, and the pack's folderName and
 * index for the usage report) and where (bounds without the editor's padding, rotation, flip).
 */
public class StickerItem {
    public String key;
    public int index;
    public String folderName;
    public String imagePath;
    public Rect bounds;
    public float rotation;
    public boolean flipped;
}
