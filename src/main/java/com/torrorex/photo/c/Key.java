/*
 * Lookup key that is equal to another when bucketId and index match; groupId is stored but ignored
 * by equals and hashCode.
 */
package com.torrorex.photo.c;

public class Key {
    public long bucketId;
    public int index;
    public long groupId;

    public Key(long bucketId, int index) {
        this.bucketId = bucketId;
        this.index = index;
    }

    public Key(long groupId, long bucketId, int index) {
        this(bucketId, index);
        this.groupId = groupId;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (o instanceof Key) {
                Key other = (Key) o;
                result = other.bucketId == this.bucketId && other.index == this.index;
            } else {
                result = super.equals(o);
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit bucketId into 32 bits, then mixes in index: bucketId 1 and index 2 give
        // 31 * 1 + 2 = 33.
        return 31 * (int) (bucketId ^ (bucketId >>> 32)) + index;
    }
}
