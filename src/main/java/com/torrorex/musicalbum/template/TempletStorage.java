/*
 * Resolves the app's album folders (templates, saved works, cache, temp and a cache-list file) and
 * performs the folder-level operations on them. These are listing and deleting saved works,
 * checking whether a template is present, and copying a template's files into the saved-works
 * tree. Every path goes through resolveAppFile. The path getters create either the folders they
 * return or those folders' parents on demand, and the templet path is cached for the process once
 * it has first been computed.
 */
package com.torrorex.musicalbum.template;

import android.content.Context;
import android.os.Environment;

import com.torrorex.musicalbum.bitmap.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TempletStorage {

    private static final String TEMPLET_DIR = "musicalbum/templet";
    // 已保存的作品根目录
    // musicalbum/my/{id}/
    private static final String MY_DIR = "musicalbum/my";
    private static final String CACHE_DIR = "musicalbum/.cache";
    private static final String TEMP_DIR = "musicalbum/temp";
    private static final String CACHE_LIST_FILE = "musicalbum/cache_list.data";

    // musicalbum/my/{id}/
    public static final List<String> listMyAlbums(Context c) {
        File dir = resolveAppFile(c, MY_DIR);
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            List<String> ret = new ArrayList<>();
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    ret.add(file.getName());
                }
            }
            return ret;
        }
        return null;
    }

    public static boolean hasTempletId(Context c, int id) {
        return hasTemplet(c, String.valueOf(id));
    }

    /**
     * True only when {templet dir}/{id} exists as a directory; a plain file with that name does
     * not count.
     */
    public static boolean hasTemplet(Context c, String id) {
        File dir = new File(getTempletDirPath(c), id);
        if (dir.isDirectory() && dir.exists()) {
            return true;
        }
        return false;
    }

    public static final String getMyDirPath(Context c) {
        File dir = resolveAppFile(c, MY_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Returns true only when the folder existed and is gone after deletion; a missing folder gives
     * false.
     */
    public static final boolean deleteMyAlbum(Context c, String id) {
        File dir = resolveAppFile(c, MY_DIR + "/" + id);
        if (dir.exists()) {
            // File.delete removes only an empty directory, so the folder's contents are removed
            // first.
            FileUtil.deleteFile(dir);
            return !dir.exists();
        }
        return false;
    }

    // cached absolute path of the templet directory
    private static String cachedTempletPath = null;

    /**
     * The first call fixes the path for the process; later calls return it without checking that
     * the folder still exists.
     */
    public static final String getTempletDirPath(Context c) {
        if (cachedTempletPath != null) {
            return cachedTempletPath;
        }
        File dir = resolveAppFile(c, TEMPLET_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return cachedTempletPath = dir.getAbsolutePath();
    }

    /**
     * Copies only the template subfolder of a downloaded template into
     * musicalbum/my/{id}/template. Returns false without copying when that target already exists,
     * and returns false after printing the trace when the copy throws.
     */
    public static boolean copyTempletToMy(Context context, String id) {
        String from = getTempletDirPath(context) + File.separator + id + File.separator + "template";
        String to = getMyDirPath(context) + File.separator + id + File.separator + "template";
        File f = new File(to);
        if (!f.exists()) {
            try {
                FileUtil.copyPath(context, from, to);
                return true;
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return false;
    }

    public static final String getCacheListFilePath(Context c) {
        File f = resolveAppFile(c, CACHE_LIST_FILE);
        if (!f.getParentFile().exists()) {
            f.getParentFile().mkdirs();
        }
        return f.getAbsolutePath();
    }

    /**
     * @return temporary path
     */
    public static final String getTempPath(Context c) {
        // Only the parent musicalbum folder is created here; the temp folder itself is not.
        File dir = resolveAppFile(c, TEMP_DIR);
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static final String getCachePath(Context c) {
        File dir = resolveAppFile(c, CACHE_DIR);
        if (!dir.getParentFile().exists()) {
            dir.getParentFile().mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Places path under the app's internal files folder. When getFilesDir returns null, it falls
     * back to a hidden folder on external storage, so the same relative path can land under two
     * different roots.
     */
    private static File resolveAppFile(Context context, String path) {
        File dir = context.getFilesDir();
        if (dir == null) {
            // fallback to external storage
            dir = new File(Environment.getExternalStorageDirectory(), ".ralraliaPhoto/" + path);
        } else {
            dir = new File(context.getFilesDir().getAbsolutePath(), path);
        }
        return dir;
    }

}
