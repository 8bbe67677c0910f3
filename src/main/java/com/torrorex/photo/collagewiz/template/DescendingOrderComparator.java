/*
 * Orders CollageProject objects newest first by createdAt: a later time sorts earlier, so 200
 * comes before 100, and equal times compare as 0. Because it is a raw Comparator, compare casts
 * both arguments and throws ClassCastException for any other type.
 */
package com.torrorex.photo.collagewiz.template;

import java.util.Comparator;

import com.torrorex.photo.collagewiz.model.CollageProject;

public class DescendingOrderComparator implements Comparator {


    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItems((CollageProject) lhs, (CollageProject) rhs);
    }


    public int compareItems(CollageProject left, CollageProject right) {
        int ret = 0;
        long leftTime = left.createdAt;
        long rightTime = right.createdAt;
        if (leftTime < rightTime) {
            ret = 1;
        } else if (leftTime > rightTime) {
            ret = -1;
        } else {
            ret = 0;
        }
        return ret;
    }
}
