package com.torrorex.photo.camerawiz;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.util.FileNaming;

import java.io.File;
import java.io.IOException;

/**
 * The files that the camera writes: a new one in the device's camera folder, and a taken one
 * handed to the media store so that the gallery lists it.
 */
public class CameraFileHelper {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    private final Context context;

    public CameraFileHelper(Context context) {
        this.context = context;
    }

    /** A new file in DCIM/Camera, named as the cleaner names its files (the time to the millisecond), VID_ for a video. */
    public File createImageFile(int type) throws IOException {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        String name = FileNaming.newFileName();
        return new File(dir, type == TYPE_VIDEO ? name.replace("IMG_", "VID_").replace(".jpg", ".mp4") : name);
    }

    /** Adds a taken photo or video to the media store; an empty file is deleted instead. */
    public void handleCapturedFile(File file, boolean image, boolean video) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.length() == 0) {
            file.delete();
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, file.lastModified());
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        context.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
