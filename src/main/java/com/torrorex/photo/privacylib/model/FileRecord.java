/*
 * Plain data holder for a folder entry: its name, path, item count, cover details and selection
 * state.
 */
package com.torrorex.photo.privacylib.model;

/**
 * @Title: FileRecord
 * @Description: filerecord
 */

public class FileRecord {

    public String coverPath;
    public String folderName;
    public int count;
    public String folderPath;
    public int coverType;
    public long coverTime;
    public boolean selected;
}
