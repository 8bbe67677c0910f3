package com.ralralia.photo.data;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The path that names a media object, such as /local/image/12 or /local/all/-1739773001. One
 * instance stands for each path string, and it remembers the object made for it.
 */
public class MediaObjectRef {
    private static final HashMap<String, MediaObjectRef> REFS = new HashMap<String, MediaObjectRef>();
    /** Grows with each new DataManager: objects made for an earlier one are not handed out. */
    private static int epoch;

    private final String path;
    private WeakReference<MediaObject> object;
    private int objectEpoch;

    private MediaObjectRef(String path) {
        this.path = path;
    }

    public static MediaObjectRef of(String path) {
        synchronized (REFS) {
            MediaObjectRef ref = REFS.get(path);
            if (ref == null) {
                ref = new MediaObjectRef(path);
                REFS.put(path, ref);
            }
            return ref;
        }
    }

    public MediaObjectRef child(String segment) {
        return of(path + "/" + segment);
    }

    public MediaObjectRef child(long id) {
        return child(String.valueOf(id));
    }

    /** The parts between the slashes: /local/image/12 gives local, image, 12. */
    public String[] segments() {
        String relative = path.startsWith("/") ? path.substring(1) : path;
        return relative.isEmpty() ? new String[0] : relative.split("/");
    }

    /** The last segment. */
    public String getSuffix() {
        String[] segments = segments();
        return segments.length == 0 ? "" : segments[segments.length - 1];
    }

    public MediaObjectRef getParent() {
        int slash = path.lastIndexOf('/');
        return slash <= 0 ? null : of(path.substring(0, slash));
    }

    public MediaObject getObject() {
        synchronized (REFS) {
            return object == null || objectEpoch != epoch ? null : object.get();
        }
    }

    void setObject(MediaObject value) {
        synchronized (REFS) {
            object = new WeakReference<MediaObject>(value);
            objectEpoch = epoch;
        }
    }

    static void newEpoch() {
        synchronized (REFS) {
            epoch++;
        }
    }

    @Override
    public String toString() {
        return path;
    }
}
