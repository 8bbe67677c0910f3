/*
 * Describes one image or video: its id, title, album, file and thumbnail paths, size, capture time
 * with a formatted date string, location and a checked selection flag. Every constructor except
 * the no-argument one ends in initDetails, which resets checked to false. Items are equal by id
 * alone, sort newest first by dateTaken, and copies come back unchecked.
 */
package com.torrorex.photo.privacylib.model;

import android.net.Uri;

import com.torrorex.photo.privacylib.image.ExifDateUtils;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class MediaItem implements Serializable, Cloneable, Comparable {
    private static final long serialVersionUID = 1L;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_NONE = -1;
    public int type;
    public String title;
    public long id;
    public boolean checked;// selected state
    public String description;
    public String album;
    public String thumbPath;
    public String path;
    public long dateTaken;
    public String dateText;
    public float latitude;
    public float longitude;
    public long size;
    public int orientation;
    public Uri uri;
    public int bucketIndex;
    public long modifiedTime;

    /**
     * Stays null until a caller assigns true or false, giving three states.
     */
    public Boolean pending = null;

    public MediaItem() {
    }

    public MediaItem(long uid, String path, String fileName, Uri uri) {
        // initDetails never touches uri, so the value set here survives. fileName becomes title,
        // and size and dateTaken are 0.
        this.uri = uri;
        initDetails(uid, fileName, null, path, null, 0, 0, TYPE_IMAGE, 0.0f, 0.0f);
    }

    public MediaItem(long id, String title, String album, String path, String thumbPath, long size, long dateTaken,
                     int type) {
        initDetails(id, title, album, path, thumbPath, size, dateTaken, type, 0.0f, 0.0f);
    }

    public MediaItem(long id, String title, String album, String path, long dateTaken, int type) {
        this(id, title, album, path, null, 0, dateTaken, type, 0.0f, 0.0f);
    }

    public MediaItem(long id, int type) {
        this(id, null, null, null, null, 0, 0, type, 0.0f, 0.0f);
    }

    /**
     * The int id is widened to long. album and thumbPath are null and the location is 0.
     */
    public MediaItem(int id, int type, String path, String title, long dateTaken) {
        this(id, title, null, path, null, 0, dateTaken, type, 0.0f, 0.0f);
    }

    public MediaItem(int id, int type, String path, String title, long dateTaken, long size) {
        this(id, title, null, path, null, size, dateTaken, type, 0.0f, 0.0f);
    }

    public MediaItem(long id, String title, String album, String path, String thumbPath, long size, long dateTaken,
                     int type, float latitude, float longitude) {
        initDetails(id, title, album, path, thumbPath, size, dateTaken, type, latitude, longitude);
    }

    /**
     * Unlike initDetails, this leaves size, thumbPath and location unchanged, while it still
     * resets checked and recomputes dateText.
     */
    public void initBasicInfo(long id, String title, String album, String path, long dateTaken, int type) {
        this.id = id;
        this.title = title;
        this.path = path;
        this.album = album;
        this.dateTaken = dateTaken;
        this.dateText = ExifDateUtils.formatDateDot(new Date(dateTaken));
        this.checked = false;
        this.type = type;
    }

    public void initDetails(long id, String title, String album, String path, String thumbPath, long size, long dateTaken,
                            int type, float latitude, float longitude) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.path = path;
        this.size = size;
        this.dateTaken = dateTaken;
        // dateText is derived only here and in initBasicInfo, so assigning dateTaken directly
        // afterwards leaves dateText out of date.
        this.dateText = ExifDateUtils.formatDateDot(new Date(dateTaken));
        this.checked = false;
        this.thumbPath = thumbPath;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE;
    }

    public void uncheck() {
        checked = false;
    }

    // newest first; a null item sorts before this one
    public int compareByDate(MediaItem another) {
        if (another == null || dateTaken > another.dateTaken) return -1;
        // Example: an item with dateTaken 200 compared with one at 100 returns -1, so the 200 item
        // comes first.
        if (dateTaken < another.dateTaken) return 1;

        return 0;
    }

    @Override
    public int compareTo(Object another) {
        return compareByDate((MediaItem) another);
    }

    public MediaItem copy() {
        Object copy = null;
        try {
            // Object.clone makes a shallow copy, so uri and the strings are shared. Calling
            // super.clone rather than clone avoids recursing into the override below.
            copy = super.clone();
            ((MediaItem) copy).uncheck();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return (MediaItem) copy;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Routed through copy, so a clone also comes back unchecked.
        return copy();
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if ((o instanceof MediaItem)) {
                MediaItem other = (MediaItem) o;
                // Only id is compared; items with different paths but the same id are equal.
                if (this.id == other.id) {
                    return true;
                }
                return false;
            } else {
                return super.equals(o);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the high and low 32 bits of id together, which keeps it consistent with the
        // id-only equals; for example, id 5 hashes to 5.
        return (int) (id ^ (id >>> 32));
    }

    public String getParentPath() {
        try {
            File file = new File(path);
            File parentFile = file.getParentFile();
            // Missing parent directories are created as a side effect. A null path or a path with
            // no parent ends in the catch and returns null.
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            return parentFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
