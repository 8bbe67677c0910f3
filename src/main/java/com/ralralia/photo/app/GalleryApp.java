/*
 * Services that the gallery's data and page code take from the application: its context, the
 * shared data manager, the thread pool, the content resolver, the main looper and resources.
 */
package com.ralralia.photo.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;

import com.ralralia.photo.common.concurrent.ThreadPool;
import com.ralralia.photo.data.DataManager;

/**
 * What the gallery's data and pages need of the application.
 */
public interface GalleryApp {
    Context getContext();

    DataManager getDataManager();

    ThreadPool getThreadPool();

    ContentResolver getContentResolver();

    Looper getMainLooper();

    Resources getResources();
}
