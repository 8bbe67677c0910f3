package com.ralralia.photo.app;

import android.app.Application;
import android.content.Context;

import com.ralralia.photo.ids.ResourceSetup;

/**
 * The application: keeps the process-wide instance and context, and runs the set-up that nothing else calls.
 */
public class GalleryAppImpl extends Application implements GalleryApp {

    public static GalleryAppImpl instance;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        ResourceSetup.initResourceIds();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
