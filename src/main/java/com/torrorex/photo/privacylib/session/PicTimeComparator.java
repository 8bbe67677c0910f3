/*
 * Orders MediaItem objects by modifiedTime, earliest first.
 */
package com.torrorex.photo.privacylib.session;

import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Comparator;

/**
 * 根据照片的修改时间比较先后顺序
 */
public class PicTimeComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        MediaItem leftItem = (MediaItem) lhs;
        MediaItem rightItem = (MediaItem) rhs;
        return compareByTime(leftItem,rightItem);
    }

    public int compareByTime(MediaItem leftItem,MediaItem rightItem){
        // Example: modifiedTime 100 against 200 returns -1, so the item modified at 100 sorts
        // first; equal times return 0.
        if(leftItem.modifiedTime>rightItem.modifiedTime){
            return 1;
        }else if(leftItem.modifiedTime<rightItem.modifiedTime) {
            return -1;
        }
        return 0;
    }
}
