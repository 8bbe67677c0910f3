/*
 * Loads native libraries from the app's files directory through SoLoader and skips any name
 * already recorded in a shared static map. Each public loader passes a fixed file name to
 * loadOnce. Reading and updating the map are two separate synchronized calls.
 */
package com.torrorex.photo.face;

import android.content.Context;

import java.util.HashMap;

public class NativeLibLoader {
    /**
     * Keys are library file names. Values are only ever set to true.
     */
    private static HashMap<String, Boolean> loadedLibs = new HashMap<String, Boolean>();

    public static synchronized boolean isLoaded(String libName) {
        Boolean loaded = loadedLibs.get(libName);
        return loaded != null && loaded;
    }

    private static synchronized void markLoaded(String name) {
        loadedLibs.put(name, true);
    }

    private static void loadOnce(Context context, String flag) {
        if (!isLoaded(flag)) {
            // The name is marked before loading. A failed load, which SoLoader only prints, is
            // therefore never retried by this class.
            markLoaded(flag);
            SoLoader.loadSo(context.getApplicationContext(), flag);
        }
    }

    public static void loadPhotoCv(Context context) {
        loadOnce(context, "libphotocv_v30.so");
    }

    public static void loadSkinImageEx(Context context) {
        loadOnce(context, "libskinimageex_v12.so");
    }

    public static void loadSkinImage(Context context) {
        loadOnce(context, "libskinimage_v38.so");
    }
}
