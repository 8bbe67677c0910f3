package com.ralralia.photo.data;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.MediaStore;

import java.text.DateFormat;
import java.util.Date;

/**
 * A photo or video of the device's media store, read from one row of its cursor.
 */
public class MediaItem extends MediaItem2 {
    public int id;
    /** The file's path. */
    public String path;
    /** The display name of the file. */
    public String displayName;
    public String mimeType;
    public long dateTaken;
    public long dateModified;
    public long size;
    public int width;
    public int height;
    public int rotation;
    public int bucketId;
    public double latitude;
    public double longitude;
    /** The file that EXIF details are read from. */
    public String exifData;
    /** Where the file was before a move, so that it can be put back. */
    public String originalPath;
    /** Set while an operation on the item (like, hide) is under way. */
    public boolean pending;
    /** What was last done to the item: 1 skipped, 2 moved, 3 hidden, 4 deleted. */
    public int state;
    public boolean selected;
    public boolean visited;
    public final boolean isImage;

    public MediaItem(MediaObjectRef path, long version, boolean isImage) {
        super(path, version);
        this.isImage = isImage;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getName() {
        return displayName;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public String getDateText() {
        return DateFormat.getDateTimeInstance().format(new Date(dateTaken));
    }

    public void getLatLong(double[] latLong) {
        latLong[0] = latitude;
        latLong[1] = longitude;
    }

    @Override
    public int getMediaType() {
        if (!isImage) {
            return MEDIA_TYPE_VIDEO;
        }
        return "image/gif".equals(mimeType) ? MEDIA_TYPE_GIF : MEDIA_TYPE_IMAGE;
    }

    @Override
    public int getSupportedOperations() {
        int operations = SUPPORT_DELETE | SUPPORT_SHARE | SUPPORT_INFO;
        if (getMediaType() == MEDIA_TYPE_IMAGE) {
            operations |= SUPPORT_EDIT;
        }
        return operations;
    }

    @Override
    public Uri getUri() {
        Uri base = isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(base, id);
    }

    public void markSelected() {
        selected = !selected;
    }

    public void markVisited() {
        visited = true;
    }

    /** Clears the state of a finished operation and gives the item a new version. */
    public void resetState() {
        pending = false;
        state = 0;
        dataVersion = nextVersion();
    }
}
