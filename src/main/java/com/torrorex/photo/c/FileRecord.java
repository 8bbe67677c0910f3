/*
 * Serializable record of one media file's metadata and per-item flags, with public fields read and
 * written directly. Two records are equal when they share recordId and agree on whether kind is 1.
 * ensureParentDir creates the folder that filePath sits in and returns that folder's absolute
 * path, or null on any exception.
 */
package com.torrorex.photo.c;

import java.io.File;
import java.io.Serializable;

public class FileRecord implements Serializable {
    private static final long serialVersionUID = 1;


    /**
     * Boxed so it can stay null until assigned; unboxing it while still null throws a
     * NullPointerException.
     */
    public Boolean cached = null;
    public long recordId;
    public String title;
    public String filePath;
    public String label;
    public long dateAdded;
    public long dateModified;
    public String mimeType;
    public long size;
    public int orientation;
    public long duration;
    public float latitude;
    public float longitude;
    public float altitude;
    public String thumbPath;
    public int kind;
    public boolean pending;
    public int status;
    public boolean checked;

    public boolean locked;
    public boolean shared;
    public boolean favorite;
    /** Whether the user liked the file (read from the like cache). */
    public boolean liked;
    /** Set once liked has been read for this record. */
    public boolean loaded;
    /** The selection before a drag began over the record; null outside a drag. */
    public Boolean pendingBackup;
    public boolean hidden;
    public int mode;
    public long offset;
    public int width;
    public int height;
    public boolean selected;
    public int rotation;
    public boolean hasExif;
    public boolean flagA;
    public int quality;
    public boolean flagB;
    public int score;

    /**
     * The int id is widened into the long recordId; pending is set false here, the same as its
     * default.
     */
    public FileRecord(int id, String title, String filePath, int kind) {
        this.recordId = id;
        this.title = title;
        this.filePath = filePath;
        this.kind = kind;
        this.pending = false;
    }

    @Override
    public int hashCode() {
        // Keeps only the low 32 bits of recordId; equal records share recordId, so they always
        // hash alike.
        return (int) this.recordId;
    }

    public boolean isEditable() {
        return this.kind == 1;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (o instanceof FileRecord) {
                FileRecord other = (FileRecord) o;
                // Kind only counts as "is 1 or not": with the same recordId, kinds 2 and 3 are
                // equal, but kinds 1 and 2 are not.
                result = this.recordId == other.recordId && this.isEditable() == other.isEditable();
            } else {
                result = super.equals(o);
            }
        }
        return result;
    }

    /**
     * 创建父目录并返回其路径
     */
    public String ensureParentDir() {
        String path = null;
        try {
            File file = new File(this.filePath);
            File dir = file.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Returned even if mkdirs created nothing; a null filePath or a path with no parent
            // ends in the catch and yields null.
            path = dir.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

}
