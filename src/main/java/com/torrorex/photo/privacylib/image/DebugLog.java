package com.torrorex.photo.privacylib.image;

/**
 * Logging hooks; all of them are no-ops.
 */
public final class DebugLog {
    /**
     * Callers still evaluate their arguments even though nothing is logged.
     */
    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logError(String tag, String msg, Throwable t) {
    }
}
