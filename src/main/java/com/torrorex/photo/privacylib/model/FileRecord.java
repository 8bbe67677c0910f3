package com.torrorex.photo.privacylib.model;

/**
 * @Title: FileRecord
 * @Description: filerecord
 */

public class FileRecord {

    /**
     * Plain mutable holder with public fields and no behavior.
     */
    public String name;
    public String path;
    public int count;
    public String thumbPath;
    public int status;
    public long size;
    public boolean selected;
}
