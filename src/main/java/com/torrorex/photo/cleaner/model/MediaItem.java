package com.torrorex.photo.cleaner.model;

/**
 * One row of the media store.
 */
public class MediaItem {
    public long id;
    public String path;
    public String displayName;
    public String mimeType;
    public long dateTaken;
    public int orientation;
    public long size;
    public String dateText;
}
