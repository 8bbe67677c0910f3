package com.ralralia.photo.app;

import android.content.Context;

/**
 * What the gallery's data and pages need of the application.
 */
public interface GalleryApp {
    Context getContext();
}
