package com.torrorex.photo.privacylib.model;

/**
 * @Title: NameInfo
 * @Description: NameInfo
 */
public class NameInfo {

    /**
     * Plain mutable holder with public fields and no behavior.
     */
    public String name;
    public String path;
    public String parentName;
    public String parentPath;
}
