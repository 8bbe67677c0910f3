package com.torrorex.photo.flags.storage;

import android.os.Environment;

import java.io.File;

/**
 * The app's working folder on external storage, created when missing.
 */
public class StorageUtils {

    public static String getDirectoryPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ralraliaPhoto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
