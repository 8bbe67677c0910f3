/*
 * Keeps recently used bitmaps under a byte budget, evicting the least recently used first;
 * recycled entries read as missing.
 */
package com.torrorex.photo.editor.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of bitmaps by key, sized to an eighth of the heap.
 */
public class BitmapCache {

    /**
     * The budget and sizeOf are both in bytes: a 256 MB heap gives 32 MB.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public Bitmap get(String key) {
        Bitmap bitmap = cache.get(key);
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }

    public void put(String key, Bitmap bitmap) {
        // LruCache rejects null keys and values.
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public void clear() {
        cache.evictAll();
    }
}
