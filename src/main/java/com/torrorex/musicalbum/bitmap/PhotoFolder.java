/*
 * Describes one folder of pictures, built from the path of a picture inside it, with a picture
 * count and the newest picture's timestamp. init fills the fields and a sort key in which common
 * camera and screenshot folder names get a "$" prefix, which places them ahead of names starting
 * with letters or digits. mergeFrom folds another entry for the same folder into this one, and
 * equality and hashing use only name.
 */
package com.torrorex.musicalbum.bitmap;

import android.text.TextUtils;

import java.io.File;

public class PhotoFolder implements Comparable {
    /**
     * These names are public and mutable; a change affects only sort keys built by later init
     * calls.
     */
    public static String cameraFolder = "Camera";
    public static String screenshotsFolder = "Screenshots";
    public static String camera100AndroFolder = "100ANDRO";
    public static String camera100MediaFolder = "100MEDIA";

    /**
     * folder name
     */
    public String name;

    /**
     * folder name
     */
    public String folderName;

    /**
     * file path of folder
     */
    public String path;

    /**
     * directory path of folder
     */
    public String dirPath;


    /**
     * count of pics in folder
     */
    public int count;

    /**
     * type of folder
     */
    public int type;

    /***
     * modify time of dir
     */
    public long lastModified;

    /**
     * last modify time of pic in this folder
     */
    public long timestamp;

    /**
     * is hidden folder
     */
    public boolean hidden;

    /**
     * key for compare
     */
    public String sortKey;

    @Override
    public int compareTo(Object another) {
        return compareBySortKey((PhotoFolder) another);
    }

    /**
     * init runs with a null dirPath, so the folder path is derived from path.
     */
    public PhotoFolder(String name, String folderName, String path, int count, long timestamp, int type) {
        init(name, folderName, path, timestamp, null, type);
        this.count = count;
    }

    public PhotoFolder() {
    }

    /**
     * Computes the parent of path only on first use, creating that folder if it is missing, and
     * caches the result; a null path is caught and leaves the field as it was.
     */
    public String getDirPath() {
        if (!TextUtils.isEmpty(dirPath)) {
            return dirPath;
        } else {
            try {
                File dir = (new File(path)).getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                dirPath = dir.getAbsolutePath();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return dirPath;
        }
    }

    public void setDirPath(String dir) {
        dirPath = dir;
    }

    private void init(String name, String folderName, String path, long timestamp, String dirPath, int type) {
        this.name = name;
        this.folderName = folderName;
        this.path = path;
        this.timestamp = timestamp;

        this.sortKey = folderName;
        if (cameraFolder.equalsIgnoreCase(folderName)
                || screenshotsFolder.equalsIgnoreCase(folderName)
                || camera100AndroFolder.equalsIgnoreCase(folderName)
                || camera100MediaFolder.equalsIgnoreCase(folderName)) {
            this.sortKey = "$" + this.sortKey;
        }
        // Without a given dirPath, the text before the last slash is used, e.g. "/a/Camera/x.jpg"
        // gives "/a/Camera"; a path with no slash past index 0 leaves it null.
        if (dirPath == null) {
            int end = path.lastIndexOf("/");
            if (end > 0) {
                dirPath = path.substring(0, end);
            }
        }
        if (dirPath != null) {
            File file = new File(dirPath);
            // lastModified is set only when the folder exists; otherwise it keeps its earlier
            // value.
            if (file.exists()) {
                this.lastModified = file.lastModified();
            }
        }
        this.dirPath = dirPath;
        this.type = type;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj != null && obj instanceof PhotoFolder) {
            PhotoFolder info = (PhotoFolder) obj;
            if (info.name != null && info.name.equals(name)) {
                equal = true;
            } else if (name != null && name.equals(info.name)) {
                equal = true;
            }

        }
        return equal;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    /**
     * When info holds a newer picture, all descriptive fields, including sortKey and lastModified,
     * are taken from it, while count is added in every case. E.g. timestamp 100 with count 3,
     * merged with timestamp 200 with count 2, yields info's fields and count 5.
     */
    public void mergeFrom(PhotoFolder info) {
        if (info != null) {
            if (this.timestamp < info.timestamp) {
                init(info.name, info.folderName, info.path, info.timestamp, info.dirPath, info.type);
            }
            this.count += info.count;
        }
    }

    public int compareBySortKey(PhotoFolder another) {
        return sortKey.compareTo(another.sortKey);
    }
}
