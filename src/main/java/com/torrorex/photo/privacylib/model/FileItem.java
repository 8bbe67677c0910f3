/*
 * Represents a folder-level entry built from one file. It keeps that file's path, plus a folder
 * path and folder modification time derived from it, an item count and a sort key. Items can be
 * merged so that the newer file supplies the fields and the counts add up. Sorting is by sortName.
 */
package com.torrorex.photo.privacylib.model;

import android.text.TextUtils;

import com.torrorex.photo.privacylib.PrivacyConfig;

import java.io.File;

public class FileItem implements Comparable {

    public String path;
    public String folderPath;
    public String key;
    public String extension;
    public String sortName;
    public boolean selected;
    public long dateTaken;
    public long lastModified;
    public int count;
    public int type;

    public FileItem(String key, String extension, String path, int count, long time, int type) {
        // folderPath is passed as null so initFields derives it from path. count is set afterwards
        // because initFields never touches it.
        initFields(key, extension, path, time, null, type);
        this.count = count;
    }

    public FileItem() {

    }

    public String getFolderPath() {
        if (TextUtils.isEmpty(folderPath)) {
            try {
                File file = new File(path);
                File parentFile = file.getParentFile();
                // A missing parent directory is created as a side effect. If path is null or has
                // no parent, the exception is caught and the field is returned as it was.
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                this.folderPath = parentFile.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    @Override
    public int compareTo(Object another) {
        return compareByName((FileItem) another);
    }

    private void initFields(String key, String extension, String path, long time, String folderPath, int type) {
        this.key = key;
        this.extension = extension;
        this.path = path;
        this.dateTaken = time;
        sortName = extension;
        // pinned entries sort ahead of the rest
        if (PrivacyConfig.CAMERA_BUCKET_NAME.equalsIgnoreCase(extension) || PrivacyConfig.SCREENSHOTS_BUCKET_NAME.equalsIgnoreCase(extension)
                || PrivacyConfig.ANDRO_FOLDER_NAME.equalsIgnoreCase(extension) || PrivacyConfig.MEDIA_FOLDER_NAME.equalsIgnoreCase(extension)) {
            // Names are matched ignoring case. A match X becomes "$X", and '$' sorts before any
            // digit or letter in String.compareTo.
            sortName = "$" + sortName;
        }
        if (folderPath == null) {
            int slashPos = path.lastIndexOf("/");
            // Requiring slashPos > 0 means "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM", while
            // "/a.jpg" and "a.jpg" leave folderPath null.
            if (slashPos > 0) {
                folderPath = path.substring(0, slashPos);
            }
        }
        if (folderPath != null) {
            File folder = new File(folderPath);
            if (folder.exists()) {
                // If the folder is missing, lastModified keeps its previous value, which is 0 on a
                // new item.
                this.lastModified = folder.lastModified();
            }
        }
        this.folderPath = folderPath;
        this.type = type;
    }

    @Override
    public boolean equals(Object object) {
        boolean equal = false;
        if (object != null && object instanceof FileItem) {
            FileItem other = (FileItem) object;
            // Items are equal only when both keys are non-null and match; two null keys are not
            // equal.
            if (other.key != null && other.key.equals(key)) {
                equal = true;
            } else if (key != null && key.equals(other.key)) {
                equal = true;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public void merge(FileItem other) {
        if (other != null) {
            // Example: this item has dateTaken 100 and count 3, and the other has 200 and 2.
            // Afterwards this item takes the other's key, path and related fields, and count is 5.
            // selected is left unchanged.
            if (this.dateTaken < other.dateTaken) {
                initFields(other.key, other.extension, other.path, other.dateTaken, other.folderPath, other.type);
            }
            count += other.count;
        }
    }

    public int compareByName(FileItem another) {
        return sortName.compareTo(another.sortName);
    }
}
