/*
 * Holds one sticker's identity, source, file locations, size, timestamp and download state as a
 * serializable bean. Its setters are plain assignments except setProgress, which clamps the value
 * into the range 0 to 100.
 */
package com.torrorex.photo.sticker.model;

import java.io.Serializable;

public class Sticker implements Serializable {
    /**
     * StickerLoader assigns LOCAL to bundled asset stickers, DISK to folders in the sticker
     * directory and MORE to the single placeholder built by loadMore.
     */
    public enum StickerSource {
        LOCAL, NET, DISK, MORE
    }

    /**
     * Bundled stickers carry their folder number plus 20000, disk stickers the bare folder number,
     * and the placeholder 0.
     */
    private int id;
    private int width, height;
    private String imagePath;
    private String thumbPath;
    /**
     * Set from the disk folder's last-modified time; StickerComparator sorts on it.
     */
    private long modifiedTime;
    private String category;
    private StickerSource group;
    private boolean downloaded;
    /**
     * FrameAdapter loads this value as the image URL for a cell.
     */
    private String name;
    private String folderName;
    private String folderPath;
    private long progress;

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public StickerSource getGroup() {
        return group;
    }

    public void setGroup(StickerSource group) {
        this.group = group;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    /**
     * For example, 150 is stored as 100 and -5 is stored as 0.
     */
    public void setProgress(long progress) {
        if (progress > 100) {
            progress = 100;
        }

        if (progress < 0) {
            progress = 0;
        }

        this.progress = progress;
    }

    public long getProgress() {
        return progress;
    }
}
