package com.torrorex.musicalbum.bitmap;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * Drops an image from the image loader's memory cache, so the next load reads the file again.
 */
public class ImageLoader {

    public static void removeFromCache(Context context, String uri, ImageSize size) {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited() || uri == null) {
            return;
        }
        if (size != null) {
            loader.getMemoryCache().remove(MemoryCacheUtils.generateKey(uri, size));
        } else {
            MemoryCacheUtils.removeFromCache(uri, loader.getMemoryCache());
        }
    }

    /**
     * Drops the image from the memory cache and its file from the disk cache.
     */
    public static void clearImageCache(Context context, String uri, ImageSize size) {
        removeFromCache(context, uri, size);
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (loader.isInited() && uri != null) {
            DiskCacheUtils.removeFromCache(uri, loader.getDiskCache());
        }
    }
}
