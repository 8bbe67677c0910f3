package com.ralralia.photo.data;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.ralralia.photo.app.GalleryApp;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Watches media store URIs for a set. isDirty() reports (once) that something changed since the
 * last call; it starts out true so that the first reload loads.
 */
public class MediaStoreWatcher {
    private final AtomicBoolean dirty = new AtomicBoolean(true);
    private final MediaSet set;
    private final GalleryApp app;
    private final ContentObserver observer;

    public MediaStoreWatcher(MediaSet set, Uri[] uris, GalleryApp app) {
        this.set = set;
        this.app = app;
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                onChanged();
            }
        };
        for (Uri uri : uris) {
            app.getContentResolver().registerContentObserver(uri, true, observer);
        }
    }

    public MediaStoreWatcher(MediaSet set, Uri uri, GalleryApp app) {
        this(set, new Uri[] { uri }, app);
    }

    /** True once after each change. */
    public boolean isDirty() {
        return dirty.compareAndSet(true, false);
    }

    public boolean hasChanged() {
        return isDirty();
    }

    public void onChanged() {
        if (dirty.compareAndSet(false, true)) {
            set.notifyChanged();
        }
    }

    public void unregister() {
        app.getContentResolver().unregisterContentObserver(observer);
    }
}
