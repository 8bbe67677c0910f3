/*
 * Stores named boolean flags in a private SharedPreferences file whose name is the key passed to
 * get, and each get call wraps that file in a new store. Flags never set read as false, and
 * setFlag writes them back through apply.
 */
package com.ralralia.photo;

import android.content.Context;
import android.content.SharedPreferences;

/** Named on/off flags kept in one preferences file per store key. */
public class CacheFlagStore {
    private final SharedPreferences prefs;

    private CacheFlagStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static CacheFlagStore get(Context context, String key) {
        return new CacheFlagStore(context.getSharedPreferences(key, Context.MODE_PRIVATE));
    }

    public boolean getFlag(String name) {
        return prefs.getBoolean(name, false);
    }

    public void setFlag(String name, boolean value) {
        prefs.edit().putBoolean(name, value).apply();
    }
}
