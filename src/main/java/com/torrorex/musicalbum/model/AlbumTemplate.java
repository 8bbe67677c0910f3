/*
 * Serializable album template: its id, name and directory, music settings, an ordered list of
 * pages, and image layouts per page keyed by an Integer.
 */
package com.torrorex.musicalbum.model;

import com.torrorex.photo.collage.model.CollageTemplate;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AlbumTemplate implements Serializable {

    private static final long serialVersionUID = 2710467258239217800L;
    public static final String TEMPLATE_TYPE = "template";
    public String id;
    public String name;
    public String dirPath;
    public String music;
    public boolean selected;
    public String templateType;
    public boolean hasMusic = false;
    public List<AlbumPage> pages;
    public Map<Integer, List<CollageTemplate.ImageItem>> imagesByPage;

    public String getCoverPath() {
        // The first page's thumbnail is used as the cover; a null or empty page list gives null.
        if (pages != null && pages.size() > 0) {
            return pages.get(0).getThumbPath();
        }
        return null;
    }

}
