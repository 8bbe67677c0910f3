package com.torrorex.photo.cleaner.cache;

import android.content.Context;

import com.torrorex.photo.cleaner.image.cache.ImageCache;
import com.torrorex.photo.cleaner.util.FileNaming;

/**
 * The cleaner's image cache on disk: init makes its folder.
 */
public class DiskCache implements ImageCache {
    private final Context context;

    public DiskCache(Context context) {
        this.context = context;
    }

    @Override
    public void init() {
        FileNaming.getImageCacheDir(context).mkdirs();
    }
}
