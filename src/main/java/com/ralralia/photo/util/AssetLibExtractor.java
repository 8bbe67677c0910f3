/*
 * Copies every top-level file of one asset folder into the app's private files directory, using
 * "arm64-v8a" when AdUtil.is64Bit() is true and "armeabi" otherwise. extractNativeLibs resolves
 * and creates the target directory, copyAssetDir lists the chosen folder, and copyAssetFile copies
 * each entry unless a non-empty file of that name is already there. Repeated calls therefore only
 * fill in missing or empty files.
 */
package com.ralralia.photo.util;

import android.content.Context;

import com.torrorex.photo.editor.util.AdUtil;
import com.torrorex.photo.editor.util.FileUtil;

import java.io.File;
import java.io.InputStream;

public class AssetLibExtractor {

    private static final String TAG = AssetLibExtractor.class.getSimpleName();

    public static void extractNativeLibs(Context context) {
        // Nothing is copied when getFilesDir() returns null.
        File libDir = context.getFilesDir();
        if (null != libDir) {
            if (!libDir.exists()) {
                libDir.mkdirs();
            }
            // 尝试复制ARM64架构的so
            if (AdUtil.is64Bit()) {
                copyAssetDir(context, "arm64-v8a", libDir);
            } else {
                // 解压arm32位的so
                copyAssetDir(context, "armeabi", libDir);
            }
        }
    }

    private static void copyAssetDir(Context context, String assetDir, File destDir) {
        String[] files = null;
        try {
            // A listing failure leaves files null, so no file is copied; list returns bare names,
            // which copyAssetFile joins back onto assetDir.
            files = context.getAssets().list(assetDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != files) {
            for (String file : files) {
                copyAssetFile(context, assetDir, file, destDir);
            }
        }
    }

    private static void copyAssetFile(Context context, String assetDir, String assetName, File destDir) {
        File targetFile = new File(destDir, assetName);
        // An existing empty file counts as missing, so a copy that left a zero-length file is
        // retried on the next call.
        if (!targetFile.exists() || targetFile.length() <= 0) {

            if (!targetFile.exists()) {
                try {
                    targetFile.createNewFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Checked again because createNewFile can fail, and then no copy is attempted.
            if (targetFile.exists()) {
                // copy assets
                InputStream is = null;
                try {
                    is = context.getAssets().open(assetDir + "/" + assetName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (is != null) {
                    FileUtil.writeStreamToFile(is, targetFile);
                    // The stream is closed here once the write call returns.
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

}
