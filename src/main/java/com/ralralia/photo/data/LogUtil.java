/*
 * Thin wrappers that pass a tag and message to android.util.Log at debug or error level.
 */
package com.ralralia.photo.data;

import android.util.Log;

/** Logging for the data classes. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
