/*
 * Creates one DiskCache and initializes it on the first call; later calls find the static field
 * already set and do nothing.
 */
package com.torrorex.photo.cleaner.util;

import android.content.Context;

import com.torrorex.photo.cleaner.cache.DiskCache;
import com.torrorex.photo.cleaner.image.cache.ImageCache;

public class CacheHolder {
    private static ImageCache cache;

    public static void initCache(Context ctx) {
        if (null == cache) {
            cache = new DiskCache(ctx);
            cache.init();
        }
    }
}
