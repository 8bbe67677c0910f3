/*
 * Stores the user's album folder paths as one newline-separated string in private preferences,
 * behind a single shared instance. getPaths splits that string and remove writes it back, both
 * under the instance lock.
 */
package com.ralralia.photo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** The absolute folder paths that the user added as albums, kept in preferences in order. */
public final class CustomAlbumStore {
    private static final String PREFS = "custom_albums";
    private static final String KEY = "paths";
    private static CustomAlbumStore instance;
    private final Context appContext;
    private final SharedPreferences prefs;

    private CustomAlbumStore(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized CustomAlbumStore of(Context context) {
        // The instance is rebuilt whenever the given application context differs from the one it
        // was built with.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new CustomAlbumStore(context);
        }
        return instance;
    }

    public synchronized List<String> getPaths() {
        List<String> paths = new ArrayList<String>();
        String stored = prefs.getString(KEY, "");
        for (String path : stored.split("\n")) {
            // Empty pieces are skipped, so an unset key gives an empty list and the trailing
            // newline adds no entry.
            if (!path.isEmpty()) {
                paths.add(path);
            }
        }
        return paths;
    }

    public synchronized void remove(String path) {
        List<String> paths = getPaths();
        // Only the first equal path is removed; a path not in the list leaves the list as it was,
        // though the string is still rewritten.
        paths.remove(path);
        StringBuilder sb = new StringBuilder();
        for (String p : paths) {
            sb.append(p).append('\n');
        }
        prefs.edit().putString(KEY, sb.toString()).apply();
    }
}
