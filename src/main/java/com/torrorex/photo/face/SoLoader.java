/*
 * Loads a native library by absolute path from the app's private files directory and inspects the
 * CPU ABI string. Load failures, including linker errors, are printed rather than thrown.
 */
package com.torrorex.photo.face;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * so加载工具
 */
public final class SoLoader {
    public static void loadSo(Context context, String name) {
        Log.e("tooken-loadso",name);
        File soFile = new File(context.getFilesDir(), name);
        try {
            System.load(soFile.getAbsolutePath());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    public static boolean isNotArmV7() {
        String abi = Build.CPU_ABI;
        if (!TextUtils.isEmpty(abi)) {
            // Index 0 does not count as a match. "armeabi-v7a" matches at index 8, so this returns
            // false. An empty ABI also returns false.
            return !(abi.indexOf("v7a") > 0);
        }
        return false;
    }
}
