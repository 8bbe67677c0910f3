/*
 * Walks the files directly inside a cache folder's directory and sums their sizes through the
 * folder's getSize. It records each file's last-modified time in the folder's map, then stores the
 * total size and count in the folder's shared counters.
 */
package com.ralralia.photo.util;

import java.io.File;

/**
 * 统计缓存目录下文件的总大小和数量
 */
class CacheSizeScanner implements Runnable {

    final CacheManager.CacheFolder owner;

    CacheSizeScanner(CacheManager.CacheFolder cacheFolder) {
        owner = cacheFolder;
    }

    @Override
    public void run() {
        File[] data = owner.cacheDir.listFiles();
        // When listFiles returns null, as for a missing directory, the size and count keep their
        // previous values.
        if (data != null) {
            int tempSize = 0;
            int nCount = 0;
            for (File cfi : data) {
                nCount++;
                tempSize += owner.getSize(cfi);
                owner.lastUsageDates.put(cfi, cfi.lastModified());
            }
            {
                owner.cacheSize.set(tempSize);
                owner.cacheCount.set(nCount);
            }
        }
    }
}
