/*
 * Looks up the list stored under the CACHE_LIST key through CacheManager and reports whether it
 * contains a given CacheItem's key.
 */
package com.ralralia.photo.util;

import android.content.Context;

import com.ralralia.photo.CacheItem;

public class CacheKeys {

    private static final String listKey     = "CACHE_LIST";

    private static final String flagKey     = "CACHE_FLAG";

    private static final String transferKey = "CACHE_TRANSFER";

    public static boolean isInCacheList(Context context, CacheItem item) {
        return CacheManager.get(context, listKey).contains(item.getKey());
    }

}
