package com.torrorex.photo.cleaner.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a bitmap as a JPEG, and tells a photo too large to show in one piece.
 */
public class BitmapSaver {

    public static boolean save(Bitmap bitmap, String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when a side of the photo is over twice the screen's longer side, so it is shown in tiles.
     */
    public static Boolean isLargeImage(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int limit = 2 * Math.max(DisplayUtils.getScreenWidth(context), context.getResources().getDisplayMetrics().heightPixels);
        return options.outWidth > limit || options.outHeight > limit;
    }
}
