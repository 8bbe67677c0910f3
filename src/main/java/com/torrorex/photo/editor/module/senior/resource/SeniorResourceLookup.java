package com.torrorex.photo.editor.module.senior.resource;

import android.content.Context;

/**
 * Finds the app's resources by name, e.g. the string "filter_12" of a numbered filter preset.
 */
public class SeniorResourceLookup {

    private static SeniorResourceLookup instance;
    private final Context context;

    private SeniorResourceLookup(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized SeniorResourceLookup getInstance(Context context) {
        if (instance == null) {
            instance = new SeniorResourceLookup(context);
        }
        return instance;
    }

    /** The string id of the given name, or -1 when there is none. */
    public int getStringId(String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? -1 : id;
    }
}
