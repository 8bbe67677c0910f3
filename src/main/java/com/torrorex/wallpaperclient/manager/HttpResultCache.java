/*
 * Keeps BaseResult objects in memory under a string id, shared through one lazily created
 * instance, so a result stored with putResult can be read back by that id until clearCache empties
 * the map.
 */
package com.torrorex.wallpaperclient.manager;

import com.torrorex.photo.httplibrary.c.BaseResult;

import java.util.HashMap;
import java.util.Map;

public class HttpResultCache {
    private static HttpResultCache instance = null;
    private Map<String, BaseResult> cache = new HashMap<>();

    public static HttpResultCache getInstance() {
        if (instance == null) {
            instance = new HttpResultCache();
        }
        return instance;
    }

    public void putResult(String id, BaseResult result) {
        cache.put(id, result);
    }

    /**
     * Returns null for an id that was never stored, and also when null was stored under it.
     */
    public BaseResult getResult(String id) {
        if (cache.containsKey(id)) {
            return cache.get(id);
        }
        return null;
    }

    public void clearCache() {
        cache.clear();
    }
}
