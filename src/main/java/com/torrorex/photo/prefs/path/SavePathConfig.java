package com.torrorex.photo.prefs.path;

import android.os.Environment;

import java.io.File;

/**
 * Where saved pictures go: the app's folder in the device's pictures folder.
 */
public class SavePathConfig {

    public static String getSaveDirectory() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()
                + File.separator + "ralraliaPhoto";
    }
}
