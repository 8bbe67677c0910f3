/*
 * Keeps the hidden bucket ids in memory and mirrors them to private preferences as strings, behind
 * one shared instance. setShown changes the set and saves it at once but tells no one; a later
 * apply() makes each still-reachable registered album set reload and report a change. Listeners
 * are held through weak references, so a collected album set drops out on the next apply.
 */
package com.ralralia.photo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralralia.photo.data.LocalAlbumSet;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The folders that the user chose not to show on the home screen, kept in preferences. Album sets
 * that listen are told when apply() takes a change in.
 */
public final class HiddenBuckets {
    private static final String PREFS = "hidden_buckets";
    private static final String KEY = "ids";
    private static HiddenBuckets instance;

    private final Context appContext;
    private final SharedPreferences prefs;
    private final Set<Integer> hidden = new HashSet<Integer>();
    private final CopyOnWriteArrayList<WeakReference<LocalAlbumSet>> listeners = new CopyOnWriteArrayList<WeakReference<LocalAlbumSet>>();

    private HiddenBuckets(Context context) {
        appContext = context.getApplicationContext();
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (String id : prefs.getStringSet(KEY, new HashSet<String>())) {
            // Ids are stored as decimal strings, and each is parsed back to an Integer here.
            hidden.add(Integer.valueOf(id));
        }
    }

    public static synchronized HiddenBuckets of(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new HiddenBuckets(context);
        }
        return instance;
    }

    public static HiddenBuckets getInstance(Context context) {
        return of(context);
    }

    public synchronized boolean contains(int bucketId) {
        return hidden.contains(bucketId);
    }

    public boolean isShown(int bucketId) {
        return !contains(bucketId);
    }

    public synchronized void setShown(int bucketId, boolean shown) {
        if (shown) {
            hidden.remove(bucketId);
        } else {
            hidden.add(bucketId);
        }
        // The whole set is written again as a new string set; hiding an id already hidden, or
        // showing one not hidden, leaves the stored content the same.
        Set<String> ids = new HashSet<String>();
        for (Integer id : hidden) {
            ids.add(String.valueOf(id));
        }
        prefs.edit().putStringSet(KEY, ids).apply();
    }

    public void addListener(LocalAlbumSet set) {
        listeners.add(new WeakReference<LocalAlbumSet>(set));
    }

    /** Tells the listening album sets to load their albums again. */
    public void apply() {
        // The list is copy-on-write, so removing a cleared reference inside the loop is allowed
        // while the loop keeps walking its snapshot.
        for (WeakReference<LocalAlbumSet> ref : listeners) {
            LocalAlbumSet set = ref.get();
            if (set == null) {
                listeners.remove(ref);
            } else {
                set.requestReload();
                set.notifyChanged();
            }
        }
    }
}
