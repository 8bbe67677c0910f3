package com.ralralia.photo.data;

/**
 * One photo or video as the pages see it.
 */
public abstract class MediaItem2 extends MediaObject {
    public MediaItem2(MediaObjectRef path, long version) {
        super(path, version);
    }

    /** The file on storage. */
    public abstract String getFilePath();

    public abstract String getMimeType();

    public abstract String getName();

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public int getRotation() {
        return 0;
    }
}
