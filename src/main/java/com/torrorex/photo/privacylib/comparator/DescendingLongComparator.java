/*
 * Orders Long values from largest to smallest, treating a null on either side as equal.
 */
package com.torrorex.photo.privacylib.comparator;

import java.util.Comparator;

/**
 * 倒序比较Long类型的值
 */
public class DescendingLongComparator implements Comparator{

    @Override
    public int compare(Object o1, Object o2) {
    	
        return compareLongs((Long)o1,(Long)o2);
    }

    public int compareLongs(Long l1,Long l2) {
    	if(l1==null||l2==null) {
    		return 0;
    	}
        // Example: compare(5, 3) returns 3.compareTo(5) = -1, so 5 sorts first.
        return l2.compareTo(l1);
    }
}
