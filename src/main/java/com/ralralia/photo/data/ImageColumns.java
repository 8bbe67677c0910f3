/*
 * An image of the media store, together with the constants used to read image rows. PROJECTION
 * fixes the column order that fill reads by index. PATH is the parent ref whose children, named by
 * _ID, are the image items.
 */
package com.ralralia.photo.data;

import android.database.Cursor;
import android.provider.MediaStore;

/**
 * A photo of the media store: the columns read for images (PROJECTION), the path under which
 * images are kept, and the item itself.
 */
public class ImageColumns extends MediaItem {
    public static final MediaObjectRef PATH = MediaObjectRef.of("/local/image/item");
    public static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.DATE_MODIFIED,
            MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.WIDTH,
            MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Images.ImageColumns.BUCKET_ID,
            MediaStore.Images.ImageColumns.LATITUDE, MediaStore.Images.ImageColumns.LONGITUDE,
            MediaStore.Images.ImageColumns.ORIENTATION };

    public ImageColumns(MediaObjectRef path, long version) {
        // Passing true makes the item report MEDIA_TYPE_IMAGE, or MEDIA_TYPE_GIF for an image/gif
        // MIME type.
        super(path, version, true);
    }

    /** Fills an item from a row read with PROJECTION (or VideoColumns.PROJECTION). */
    static void fill(MediaItem item, Cursor cursor) {
        // fill reads by position, so any projection given to it must list these thirteen columns
        // in exactly this order: 0 is _ID and 12 is ORIENTATION. Every field is overwritten, so a
        // reused item takes on the row's current values.
        item.id = cursor.getInt(0);
        item.path = cursor.getString(1);
        // The EXIF source starts out as the file itself.
        item.exifData = item.path;
        item.displayName = cursor.getString(2);
        item.mimeType = cursor.getString(3);
        item.dateTaken = cursor.getLong(4);
        item.dateModified = cursor.getLong(5);
        item.size = cursor.getLong(6);
        item.width = cursor.getInt(7);
        item.height = cursor.getInt(8);
        item.bucketId = cursor.getInt(9);
        item.latitude = cursor.getDouble(10);
        item.longitude = cursor.getDouble(11);
        item.rotation = cursor.getInt(12);
    }
}
