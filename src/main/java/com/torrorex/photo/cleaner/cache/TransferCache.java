/*
 * Hands results from one cleaner screen to the next through one shared in-memory map, filled with
 * put or putList and read with getList or getFlag. Boolean values are also written to the default
 * preferences, so getFlag can still answer from there once the map no longer holds them. Every map
 * access is synchronized on the single instance.
 */
package com.torrorex.photo.cleaner.cache;

import android.content.Context;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands results from one cleaner screen to the next, keyed by name. Boolean flags (the photos that
 * the user ignores) are also kept in the cleaner's preferences, so they outlive the process.
 */
public class TransferCache {
    private static TransferCache instance;
    private Context context;
    private final Map<String, Object> values = new HashMap<>();

    private TransferCache(Context context) {
        // The application context is kept when there is one, so the long-lived singleton does not
        // hold on to a single screen's context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized TransferCache getInstance(Context context) {
        if (instance == null) {
            instance = new TransferCache(context);
        } else {
            // Later calls refresh the stored context but keep the same map, so values put from one
            // screen can be read from another.
            instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return instance;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
        // Only Boolean values go to the preferences; lists and other objects live in memory only.
        if (value instanceof Boolean) {
            PreferenceUtils.putValueInDefault(context, key, value);
        }
    }

    public void putList(String key, ArrayList<ScanItem> list) {
        put(key, list);
    }

    @SuppressWarnings("unchecked")
    public synchronized ArrayList<ScanItem> getList(String key) {
        Object value = values.get(key);
        // A missing key, or a value that is not an ArrayList, gives null rather than an exception.
        return value instanceof ArrayList ? (ArrayList<ScanItem>) value : null;
    }

    public synchronized boolean getFlag(String key) {
        Object value = values.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // The in-memory value wins; otherwise the stored preference is read, and a key never set
        // reads as false.
        return PreferenceUtils.getBooleanDefault(context, key, false);
    }
}
