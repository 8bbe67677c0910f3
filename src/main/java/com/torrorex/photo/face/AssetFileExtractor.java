/*
 * Sets up app-private storage and unpacks a zip archive bundled in the APK assets into it.
 * getOrCreateSubDir gives a directory path under the app's files directory. A caller can pass that
 * path to unzipAsset as the destination. unzipAsset then streams each archive entry to disk and
 * returns true only if every entry is written.
 */
package com.torrorex.photo.face;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AssetFileExtractor {

    /**
     * Returns null only when the files directory is missing and cannot be created. The
     * subdirectory is made with mkdir, so only one level is created. Its path is returned whether
     * or not that mkdir succeeded: subDir "models" gives the files directory path plus "/models".
     */
    public static String getOrCreateSubDir(Context context, String subDir) {
        File dataDir = context.getFilesDir();
        if (!dataDir.exists()) {
            dataDir.mkdir();
        }

        if (!dataDir.exists()) {
            return null;
        }

        String dirName = dataDir.getAbsolutePath();
        if (!dirName.endsWith("/")) {
            dirName += "/";
        }
        dirName += subDir;

        File targetPath = new File(dirName);
        if (!targetPath.exists()) {
            targetPath.mkdir();
        }

        return dirName;
    }

    /**
     * Fails on the first entry that already exists on disk, because mkdirs and createNewFile both
     * return false in that case. A destination that still holds an earlier extraction therefore
     * makes this return false, and entries written before the failure stay. If a file entry's
     * parent directory does not exist yet, createNewFile throws, and the inner catch turns that
     * into false.
     */
    public static boolean unzipAsset(Context context, String asset, String dstPath) {
        try {
            InputStream in = context.getAssets().open(asset);
            ZipInputStream zipInputSteam = new ZipInputStream(in);
            try {
                ZipEntry zipEntry = null;
                while ((zipEntry = zipInputSteam.getNextEntry()) != null) {
                    String zipEntryName = zipEntry.getName();
                    if (zipEntry.isDirectory()) {
                        // Directory entry names end with a slash, which is removed before the path
                        // is built.
                        zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                        File directory = new File(dstPath + File.separator + zipEntryName);
                        if (!directory.mkdirs()) {
                            return false;
                        }
                    } else {
                        File file = new File(dstPath + File.separator + zipEntryName);
                        if (!file.createNewFile()) {
                            return false;
                        }
                        FileOutputStream fout = new FileOutputStream(file);
                        try {
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        while ((len = zipInputSteam.read(buffer)) != -1) {
                            fout.write(buffer, 0, len);
                            fout.flush();
                        }
                        } finally {
                            fout.close();
                        }
                    }
                }
                zipInputSteam.close();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                zipInputSteam.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
