/*
 * Orders MediaItem objects by dateTaken, latest first.
 */
package com.torrorex.photo.privacylib.comparator;

import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Comparator;

public class PicSortComparator implements Comparator{
    @Override
    public int compare(Object o1, Object o2) {
        MediaItem i1 = (MediaItem) o1;
        MediaItem i2 = (MediaItem) o2;
        return compareByDateTaken(i1,i2);
    }

    public int compareByDateTaken(MediaItem i1,MediaItem i2){
        // Example: dateTaken 100 against 200 returns 1, so the item taken at 200 comes first;
        // equal values return 0.
        if(i1.dateTaken<i2.dateTaken){
            return 1;
        } else if(i1.dateTaken>i2.dateTaken){
            return -1;
        }
        return 0;
    }
}
