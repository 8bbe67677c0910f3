/*
 * Result type extending BaseResult that collects PhotoInfo items, with integer constants for load
 * states from failed (-1) to done (2).
 */
package com.torrorex.musicalbum.model;

import com.torrorex.photo.httplibrary.c.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlbumResult extends BaseResult {
    public static final int STATE_FAILED = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_DONE = 2;

    // 素材列表
    public List<PhotoInfo> items;
    public static class PhotoInfo implements Serializable {
        private static final long serialVersionUID = 3086581773721589183L;
        public String id;
        public String url;
        public String path;
        public String caption;
        /**
         * Width and height default to 0 when they are not set.
         */
        public int width = 0;
        public int height = 0;
    }
    /**
     * Null items are skipped, and the list is created on the first add. items stays null until
     * then, and isEmpty treats null and empty alike.
     */
    public void addItem(PhotoInfo item) {
        if (item == null)
            return;
        if (items == null) {
            items = new ArrayList<PhotoInfo>();
        }
        items.add(item);
    }

    public boolean isEmpty() {
        return (items == null || items.isEmpty());
    }
}
