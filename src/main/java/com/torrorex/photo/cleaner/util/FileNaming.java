package com.torrorex.photo.cleaner.util;

import android.content.Context;
import android.os.Environment;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.model.ScanItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The cleaner's folders and file names, and deleting a photo from disk and from the media store.
 */
public class FileNaming {

    /** Where screenshots of results are saved for sharing. */
    public static String getSaveDir(Context context) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Cleaner");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String newFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
    }

    public static File getImageCacheDir(Context context) {
        return new File(context.getCacheDir(), "cleaner_images");
    }

    /**
     * Deletes the photo's file and its media store row; true when the file is gone.
     */
    public static boolean delete(Context context, ScanItem item) {
        File file = new File(item.path);
        if (file.exists() && !file.delete()) {
            return false;
        }
        context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[]{item.path});
        item.deleted = true;
        return true;
    }
}
