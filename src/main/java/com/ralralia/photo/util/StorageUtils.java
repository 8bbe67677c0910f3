/*
 * Resolves cache directories under external storage when it is mounted, and under the app's
 * internal files directory otherwise. getCollageCacheDir fixes the subpath to collagewiz/cache and
 * delegates to getCacheDir, which builds the path, creates any missing folders and returns the
 * File.
 */
package com.ralralia.photo.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * SDCard存储空间相关获取方法
 */
public final class StorageUtils {

    /**
     * 得到collage拼图缓存目录。 优先在sd卡中创建；如果sd卡不存在，就在应用目录下。
     *
     * @param context the context
     * @return 拼图缓存目录
     */
    public static File getCollageCacheDir(Context context) {
        return getCacheDir(context, "collagewiz/cache");
    }

    /**
     * 得到应用缓存目录。 优先在sd卡中创建；如果sd卡不存在，就在应用目录下。
     *
     * @param context the context
     * @return 应用缓存目录
     */
    public static File getCacheDir(Context context, String dirName) {
        String externalDir = getExternalStorageDir();
        // A null or empty result from getExternalStorageDir switches to internal storage.
        if (TextUtils.isEmpty(externalDir)) {
            externalDir = context.getFilesDir().getPath();
        }
        String cacheDirPath = externalDir + File.separator + dirName;
        File cacheFile = new File(cacheDirPath);
        // The File is returned whether or not mkdirs succeeds, so on failure the caller receives a
        // path that may not exist.
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        return cacheFile;
    }

    public static String getExternalStorageDir() {
        String sdCardStorageDir = null;
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount or an absent card gives null.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            sdCardStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sdCardStorageDir;
    }

}
