package com.torrorex.photo.privacylib.image;

import android.content.Context;

import java.io.File;

/**
 * File operations of the vault: byte copies, deletes and moves between the gallery, the vault and
 * the recycle bin. A move is a rename where the file system allows it, else a copy and a delete.
 */
public class FileCopier {

    /** Set when files of the gallery were changed, so that its lists are read again. */
    public static boolean modified;

    public static boolean copyFile(Context context, File source, File dest) {
        return copyFile(context, source, dest, false);
    }

    /**
     * Copies source over dest, making dest's folder first. With keepDate the copy gets the
     * source's modification time.
     */
    public static boolean copyFile(Context context, File source, File dest, boolean keepDate) {
        if (source == null || !source.isFile() || dest == null) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!FileUtil.copyFile(source, dest)) {
            dest.delete();
            return false;
        }
        if (keepDate) {
            dest.setLastModified(source.lastModified());
        }
        return true;
    }

    public static boolean deleteFile(Context context, File file) {
        return file != null && (!file.exists() || file.delete());
    }

    public static boolean moveFile(Context context, File source, File dest) {
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (source.renameTo(dest)) {
            return true;
        }
        return copyFile(context, source, dest, true) && deleteFile(context, source);
    }

    /** True when the file can be written: it is writable, or its folder is. */
    public static boolean isAvailable(File file) {
        if (file.exists()) {
            return file.canWrite();
        }
        File parent = file.getParentFile();
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }
        return parent != null && parent.canWrite();
    }

    public static void setModified(Context context, boolean value) {
        modified = value;
    }
}
