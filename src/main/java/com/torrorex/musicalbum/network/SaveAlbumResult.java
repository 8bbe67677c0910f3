/*
 * Holds the share url and text that SaveAlbumRequest parses; detail isn't filled there.
 */
package com.torrorex.musicalbum.network;

import com.torrorex.photo.httplibrary.c.BaseResult;

public class SaveAlbumResult extends BaseResult {
    public String url;
    public String detail;
    public String shareString;
}
