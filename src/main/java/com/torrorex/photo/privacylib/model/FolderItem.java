package com.torrorex.photo.privacylib.model;

/**
 * A tile of the forgot-PIN challenge: a picture, whether it is one of the vault's own (correct),
 * and whether the user picked it.
 */
public class FolderItem {
    public String thumbPath;
    public int type;
    public boolean correct;
    public boolean selected;

    public FolderItem(String thumbPath, int type, boolean correct, boolean selected) {
        this.thumbPath = thumbPath;
        this.type = type;
        this.correct = correct;
        this.selected = selected;
    }
}
