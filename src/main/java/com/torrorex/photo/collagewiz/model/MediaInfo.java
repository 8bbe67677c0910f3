/*
 * A plain holder of one image's media store values, filled by the full constructor or field by
 * field.
 */
package com.torrorex.photo.collagewiz.model;

/**
 * One image row for the media store.
 */
public class MediaInfo {
    public long id;
    public String mimeType;
    public String displayName;
    public String path;
    public String bucket;
    /**
     * BitmapSaveThread fills size with the file length in bytes and dateModified with the file's
     * last-modified time in milliseconds.
     */
    public long size;
    public long dateModified;
    public int orientation;

    public MediaInfo() {
    }

    public MediaInfo(long id, String mimeType, String displayName, String path, String bucket, long size,
                     long dateModified, int orientation) {
        this.id = id;
        this.mimeType = mimeType;
        this.displayName = displayName;
        this.path = path;
        this.bucket = bucket;
        this.size = size;
        this.dateModified = dateModified;
        this.orientation = orientation;
    }
}
