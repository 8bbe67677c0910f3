package com.torrorex.photo.prefs.cache;

import android.os.Environment;

import java.io.File;

/**
 * The app's cache folder on external storage.
 */
public class CacheDirs {

    public static String getCacheDirPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + "ralraliaPhoto" + File.separator + "cache";
    }
}
