package com.ralralia.photo.data;

import android.database.Cursor;
import android.provider.MediaStore;

import com.ralralia.photo.app.GalleryApp;
import com.ralralia.photo.utils.SortConfig;

/**
 * An album that gathers media of every folder: with the VIDEO bucket id, all the videos.
 */
public class LocalClusterAlbum extends LocalAlbum {
    public LocalClusterAlbum(MediaObjectRef path, GalleryApp app, int id, boolean isVideo, String name) {
        super(path, app, id, !isVideo, name);
    }

    @Override
    protected Cursor query(String[] projection) {
        sortOrder = SortConfig.orderFor(isImage);
        return app.getContentResolver().query(baseUri(isImage), projection, null, null, sortOrder);
    }

    /** Takes the current media store content on the next read. */
    public void sync() {
        resetCount();
    }
}
