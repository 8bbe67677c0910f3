/*
 * Lists the device's images through the media store and writes newly taken photos. The private
 * query reads rows ordered newest date-taken first and keeps only rows whose file still exists.
 * getLatestMedia takes the first kept row, and getCameraPhotos filters the full list by path.
 * savePhoto writes the JPEG bytes to a file made by CameraFileHelper, which also registers that
 * file with the media store.
 */
package com.torrorex.photo.camerawiz;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Where the camera's photos are kept: new files in the camera folder, listed in the media store.
 */
public class MediaStorage {
    private final Context context;

    MediaStorage(Context context) {
        this.context = context;
    }

    /** The newest photo of the media store, or null. */
    public MediaItem getLatestMedia() {
        List<MediaItem> items = query(1);
        return items.isEmpty() ? null : items.get(0);
    }

    /** The photos of the camera folder, newest first. */
    public List<MediaItem> getCameraPhotos() {
        List<MediaItem> photos = new ArrayList<>();
        for (MediaItem item : query(0)) {
            // The "/dcim/" test ignores case but the "/Camera/" test does not, so a path holding
            // only a lower-case "/camera/" outside DCIM is left out.
            if (item.path.toLowerCase().contains("/dcim/") || item.path.contains("/Camera/")) {
                photos.add(item);
            }
        }
        return photos;
    }

    /**
     * A limit of 0 means no limit; any other value stops the list at that many kept items.
     */
    private List<MediaItem> query(int limit) {
        List<MediaItem> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE},
                null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // The resolver can return a null cursor; the result is then an empty list rather than an
        // exception.
        if (cursor == null) {
            return items;
        }
        try {
            // Only kept rows count toward the limit, so query(1) passes over entries whose file is
            // gone until it reaches one that is present.
            while (cursor.moveToNext() && (limit == 0 || items.size() < limit)) {
                String path = cursor.getString(1);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                items.add(new MediaItem(cursor.getLong(0), path, cursor.getString(2), uri));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return items;
    }

    /** Writes a taken JPEG to a new file of the camera folder and lists it; null when it cannot. */
    public File savePhoto(byte[] jpeg) {
        // With nothing to write, no file is created.
        if (jpeg == null || jpeg.length == 0) {
            return null;
        }
        CameraFileHelper files = new CameraFileHelper(context);
        try {
            File file = files.createImageFile(CameraFileHelper.TYPE_IMAGE);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg);
            }
            files.handleCapturedFile(file, true, false);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
