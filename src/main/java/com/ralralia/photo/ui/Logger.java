/*
 * Static wrappers over android.util.Log at info and debug levels; never instantiated.
 */
package com.ralralia.photo.ui;

import android.util.Log;

/** Log of the GL root. */
final class Logger {
    private Logger() {
    }

    static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
