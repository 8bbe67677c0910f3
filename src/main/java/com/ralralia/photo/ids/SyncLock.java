package com.ralralia.photo.ids;

/** The one lock under which albums are looked up and created. */
public final class SyncLock {
    public static final Object LOCK = new Object();

    private SyncLock() {
    }
}
