package com.ralralia.photo.utils;

/**
 * Holds the one label cache: it loads the text labels of all photos and answers which labels a
 * photo has. Running this reloads the cache.
 */
public final class UpdateRunnable implements Runnable {
    /** A cache of text labels by media id. */
    public interface Callback {
        void loadLabels();

        void clear();

        String[] getLabelsForMedia(int mediaId);
    }

    private static Callback cache;

    public static void register(Callback callback) {
        cache = callback;
    }

    /** The labels of this photo, or null when it has none or no cache is registered. */
    public static String[] getLabelsForMedia(int mediaId) {
        return cache == null ? null : cache.getLabelsForMedia(mediaId);
    }

    @Override
    public void run() {
        if (cache != null) {
            cache.clear();
            cache.loadLabels();
        }
    }
}
