/*
 * Saves and reads cached API answers as UTF-8 files in an "api" folder under the app cache dir,
 * one file per key, named by the key's MD5. A single shared instance serves the callers, and put
 * and get both lock on it, so the two don't overlap on that instance.
 */
package com.torrorex.photo.cache;

import android.content.Context;

import com.torrorex.wallpaperclient.util.Md5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last answer of each API request on disk (one file per key under the cache dir), so
 * that a screen can show it when the network is down.
 */
public class CacheManager {

    private static CacheManager instance;
    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "api");
        dir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        // The instance is rebuilt when its folder no longer lies under the given context's cache
        // dir.
        if (instance == null || !instance.dir.getPath().startsWith(context.getCacheDir().getPath())) {
            instance = new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public synchronized void put(String key, String value) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, Md5Utils.md5(key)))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized String get(String key) {
        File file = new File(dir, Md5Utils.md5(key));
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int total = 0;
            while (total < buffer.length) {
                int read = in.read(buffer, total, buffer.length - total);
                // Stops early if the stream ends before the recorded length, and decodes only the
                // bytes that were read.
                if (read < 0) break;
                total += read;
            }
            return new String(buffer, 0, total, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
