package com.ralralia.photo.app;

/**
 * Whether labels were written since the screens last looked: set when a label changes, read and
 * cleared by the screens that show labels.
 */
public final class BusyState {
    private static volatile boolean busy;

    private BusyState() {
    }

    public static void setBusy(boolean value) {
        busy = value;
    }

    public static boolean isBusy() {
        return busy;
    }
}
