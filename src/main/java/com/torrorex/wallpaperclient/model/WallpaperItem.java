package com.torrorex.wallpaperclient.model;

import java.io.Serializable;

/**
 * One wallpaper of a category or an album, as the server lists it: thumbUrl is the thumbnail
 * path, url the full image.
 */
public class WallpaperItem implements Serializable {
    public String id;
    public String name;
    public String categoryId;
    public String folderId;
    public String thumbUrl;
    public String url;
    public String intro;
    public String link;
    public String author;
    public String source;
}
