package com.ralralia.photo.data;

import android.net.Uri;

/**
 * Anything the gallery shows: an album or a photo. It is known by its path and carries a data
 * version that grows whenever its content changes.
 */
public abstract class MediaObject {
    public static final int MEDIA_TYPE_UNKNOWN = 1;
    public static final int MEDIA_TYPE_IMAGE = 2;
    public static final int MEDIA_TYPE_VIDEO = 4;
    public static final int MEDIA_TYPE_GIF = 8;

    public static final int SUPPORT_DELETE = 1;
    public static final int SUPPORT_SHARE = 4;
    public static final int SUPPORT_EDIT = 512;
    public static final int SUPPORT_INFO = 1024;

    private static long versionSerial = 0;

    /** Told when an item or a set changes; the flags say what changed. */
    public interface MediaItemListener {
        void onItemUpdated(MediaObject item, boolean first, boolean second);
    }

    public final MediaObjectRef path;
    public long dataVersion;

    public MediaObject(MediaObjectRef path, long version) {
        this.path = path;
        this.dataVersion = version;
        path.setObject(this);
    }

    public static synchronized long nextVersion() {
        return ++versionSerial;
    }

    public MediaObjectRef getRef() {
        return path;
    }

    public long getDataVersion() {
        return dataVersion;
    }

    public Uri getUri() {
        return null;
    }

    public int getMediaType() {
        return MEDIA_TYPE_UNKNOWN;
    }

    public int getSupportedOperations() {
        return 0;
    }
}
