package com.ralralia.photo.utils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * Bucket ids of the folders that the gallery knows: a bucket id is the hash of the folder's
 * lower-case path, as the media store makes it. VIDEO and FAVORITE name no real folder: they are
 * the all-videos and the favorites albums.
 */
public final class BucketIds {
    public static final int CAMERA = idOf("DCIM/Camera");
    public static final int VIDEO = idOf("DCIM/Allvideo");
    public static final int FAVORITE = idOf("DCIM/Favorite");
    public static final int DOWNLOAD = idOf("download");
    public static final int SCREENSHOTS = idOf("Pictures/Screenshots");
    public static final int PICTURES = idOf("Pictures");
    public static final int WEIXIN = idOf("tencent/MicroMsg/WeiXin");
    public static final int QQ_IMAGES = idOf("Tencent/QQ_Images");

    private BucketIds() {
    }

    private static File fileOf(String path, boolean absolute) {
        return absolute ? new File(path) : new File(Environment.getExternalStorageDirectory(), path);
    }

    /** The bucket id of a folder under external storage. */
    public static int idOf(String relativePath) {
        return idOf(relativePath, false);
    }

    public static int idOf(String path, boolean absolute) {
        return fileOf(path, absolute).getAbsolutePath().toLowerCase(Locale.ROOT).hashCode();
    }

    public static boolean exists(String relativePath) {
        return exists(relativePath, false);
    }

    public static boolean exists(String path, boolean absolute) {
        return fileOf(path, absolute).isDirectory();
    }

    /** The folder's own name, the last part of its path. */
    public static String nameOf(String path) {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    /** The albums that are not folders, and so can't be hidden. */
    public static boolean isExcluded(int bucketId) {
        return bucketId == VIDEO || bucketId == FAVORITE;
    }
}
