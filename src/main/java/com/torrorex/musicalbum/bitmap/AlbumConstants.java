/*
 * Shared constants: directories under .musicalbum, a file suffix, the @mp4 video-name marker and
 * the MediaStore columns read when grouping albums.
 */
package com.torrorex.musicalbum.bitmap;

public class AlbumConstants {
    public static final String CACHE_DIR = ".musicalbum/cache";
    public static final String FILE_SUFFIX = ".btowspc";
    public static final String INVADE_DIR = ".musicalbum/invade";
    public static final String KEY_DIR = ".musicalbum/key";
    public static final long MILLIS_PER_SECOND = 1000;
    public static final String MP4_SUFFIX = "@mp4";
    /**
     * Images and videos use the same five columns; queryAlbums looks each one up by name.
     */
    public static final String[] ALBUM_IMAGE_PROJECTION = {"bucket_id", "_data", "bucket_display_name", "date_modified", "datetaken"};
    public static final String[] ALBUM_VIDEO_PROJECTION = {"bucket_id", "_data", "bucket_display_name", "date_modified", "datetaken"};
}
