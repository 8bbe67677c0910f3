package com.ralralia.photo.model;

/**
 * One label shown on a photo and stored in the medialable table: its text, its type (0 is a
 * text label, other types are face labels) and its position on the photo.
 */
public class LabelInfo {
    public long id = -1;
    public long mediaId;
    public String content;
    public int type;
    public int left;
    public int top;

    public LabelInfo() {
    }

    public LabelInfo(long id, long mediaId, String content, int type, int left, int top) {
        this.id = id;
        this.mediaId = mediaId;
        this.content = content;
        this.type = type;
        this.left = left;
        this.top = top;
    }

    public LabelInfo(long mediaId, String content, int type, int left, int top) {
        this(-1, mediaId, content, type, left, top);
    }
}
