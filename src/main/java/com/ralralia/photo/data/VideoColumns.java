/*
 * Describes a media store video row: the columns to query, the path that video items are built
 * under, and an item type built on MediaItem.
 */
package com.ralralia.photo.data;

import android.provider.MediaStore;

/** A video of the media store: its columns (in ImageColumns' order), its path and the item. */
public class VideoColumns extends MediaItem {
    public static final MediaObjectRef PATH = MediaObjectRef.of("/local/video/item");
    /**
     * Thirteen columns; "orientation" is the last one, at index 12, and is given as a literal
     * column name.
     */
    public static final String[] PROJECTION = {
            MediaStore.Video.VideoColumns._ID, MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DISPLAY_NAME, MediaStore.Video.VideoColumns.MIME_TYPE,
            MediaStore.Video.VideoColumns.DATE_TAKEN, MediaStore.Video.VideoColumns.DATE_MODIFIED,
            MediaStore.Video.VideoColumns.SIZE, MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT, MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.LATITUDE, MediaStore.Video.VideoColumns.LONGITUDE,
            "orientation" };

    /**
     * The third argument to MediaItem is fixed here, so every instance of this class passes false.
     */
    public VideoColumns(MediaObjectRef path, long version) {
        super(path, version, false);
    }
}
