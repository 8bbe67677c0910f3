/*
 * Orders stickers newest first: a larger modified time gives -1, so 200 sorts before 100.
 * Non-Sticker arguments throw ClassCastException.
 */
package com.torrorex.photo.sticker.model;

import java.util.Comparator;

public class StickerComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareByModifiedTime((Sticker) o1, (Sticker) o2);
    }

    public int compareByModifiedTime(Sticker s1, Sticker s2) {
        return s1.getModifiedTime() < s2.getModifiedTime() ? 1 : s1.getModifiedTime() > s2.getModifiedTime() ? -1 : 0;
    }
}
