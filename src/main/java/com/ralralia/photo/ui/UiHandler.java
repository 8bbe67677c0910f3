package com.ralralia.photo.ui;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/** A main-thread handler of a page, knowing the GL root that the page draws on. */
public class UiHandler extends Handler {
    protected final WeakReference<GLRoot> rootRef;

    public UiHandler(GLRoot root) {
        super(Looper.getMainLooper());
        rootRef = new WeakReference<GLRoot>(root);
    }
}
