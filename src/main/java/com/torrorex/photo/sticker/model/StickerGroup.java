/*
 * Describes a named group of stickers or frame layers with display text, image URLs, a sort key
 * and a selected flag. Natural ordering puts groups with a higher order value first. Copies are
 * shallow, so a duplicate shares the stickers and frames lists of its source.
 */
package com.torrorex.photo.sticker.model;

import com.torrorex.photo.decorate.layer.FrameLayer;

import java.util.List;

public class StickerGroup implements Cloneable, Comparable {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SPECIAL = 1;

    private String name;
    private int count;
    private String description;
    private String coverUrl;
    private String thumbUrl;
    private String url;
    private int order;
    private String folder;
    private int index;
    private int version;
    private boolean selected;

    public List<Sticker> stickers;
    public List<FrameLayer> frames;

    public StickerGroup() {

    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sorts in descending order: a group with order 5 compared with one of order 2 returns -1, so
     * sorting places 5 first. Equal orders return 0 and keep their relative position under a
     * stable sort.
     */
    public int compareOrder(StickerGroup t) {
        if (this.order > t.getOrder()) {
            return -1;
        } else if (this.order < t.getOrder()) {
            return 1;
        }

        return 0;
    }

    /**
     * super.clone() is Object's field-by-field copy, so it does not loop back into the overridden
     * clone(). Because the class implements Cloneable, the call succeeds; if it threw, null would
     * be returned.
     */
    public StickerGroup copy() {
        StickerGroup group = null;
        try {
            group = (StickerGroup) super.clone();
            // Both objects now share one stickers list and one frames list, so a sticker added
            // through either one shows in both.
            group.stickers = stickers;
            group.frames = frames;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return group;
    }

    @Override
    public int compareTo(Object another) {
        return compareOrder((StickerGroup) another);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so both entry points produce the same shallow copy.
        return copy();
    }
}
