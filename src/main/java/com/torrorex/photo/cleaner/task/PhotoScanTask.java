/*
 * Reads the device's photos from the media store. work sends the paths of every photo in every
 * folder as message 1. queryPhotos builds the ScanItem list that the other scans start from, and
 * those scans pass their own "all" choice.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the device's photos from the media store and sends their paths (message 1) for the scan
 * screens' moving columns. queryPhotos is the photo list that every cleaner scan starts from.
 */
public class PhotoScanTask extends BaseActor {

    public PhotoScanTask(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void work() {
        List<String> paths = new ArrayList<>();
        // true here, so the moving columns show photos from every folder whatever the scan setting
        // is.
        for (ScanItem item : queryPhotos(context, true)) {
            paths.add(item.path);
        }
        send(1, paths);
    }

    /**
     * The photos whose files exist, newest first: every folder's, or only the camera's.
     */
    public static List<ScanItem> queryPhotos(Context context, boolean all) {
        List<ScanItem> items = new ArrayList<>();
        // Column order matters: the reads below use indices 0 to 5 in this order.
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        if (cursor == null) {
            // A query that returns no cursor gives an empty list rather than failing.
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                // Rows whose path is null or whose file no longer exists are dropped.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                String bucket = cursor.getString(5);
                if (!all && !isCameraPhoto(path, bucket)) {
                    continue;
                }
                ScanItem item = new ScanItem();
                item.code = cursor.getInt(0);
                item.path = path;
                item.name = cursor.getString(2);
                // The size is read from the file on disk, not from the store's SIZE column, so it
                // matches what is really there.
                item.fileSize = new File(path).length();
                item.size = item.fileSize;
                // duration holds the date taken in milliseconds; GroupScanTask later reads it as a
                // date and then replaces it.
                item.duration = cursor.getLong(4);
                item.title = bucket;
                items.add(item);
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            cursor.close();
        }
        return items;
    }

    static boolean isCameraPhoto(String path, String bucket) {
        // Lowercasing with Locale.ROOT keeps the match independent of the device language:
        // "/storage/emulated/0/DCIM/Screenshots/a.png" matches, and so does any photo in a bucket
        // named "camera".
        return "Camera".equalsIgnoreCase(bucket) || path.toLowerCase(Locale.ROOT).contains("/dcim/");
    }
}
