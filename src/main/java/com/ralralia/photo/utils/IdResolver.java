package com.ralralia.photo.utils;

/** Turns media ids into the label texts of those photos, through the registered callback. */
public final class IdResolver {
    public interface Callback {
        String[] getContents(int[] ids);
    }

    private static Callback callback;

    private IdResolver() {
    }

    public static void register(Callback value) {
        callback = value;
    }

    public static String[] getContents(int[] ids) {
        return callback == null ? null : callback.getContents(ids);
    }
}
