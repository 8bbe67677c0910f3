/*
 * Orders scan items by file size, largest first: b is compared against a, so a 5 MB photo sorts
 * before a 2 MB one.
 */
package com.torrorex.photo.cleaner.comparator;

import com.torrorex.photo.cleaner.model.ScanItem;

import java.util.Comparator;

/**
 * Largest file first.
 */
public class SizeComparator implements Comparator<ScanItem> {
    @Override
    public int compare(ScanItem a, ScanItem b) {
        return Long.compare(b.fileSize, a.fileSize);
    }
}
