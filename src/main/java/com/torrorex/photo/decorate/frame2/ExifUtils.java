/*
 * Reads and writes the EXIF date and orientation tags of image files, scales bitmaps, and hands
 * bitmap saving to a background SaveThread that reports through SaveCallback. Each EXIF method
 * opens its own ExifInterface on the path. If the open fails, the error is printed and the method
 * either does nothing or returns its default (a null date or 0 degrees); it does not throw.
 * SaveThread reports its outcome through the SaveCallback and SaveError types nested here.
 */
package com.torrorex.photo.decorate.frame2;

import com.torrorex.photo.collage.util.DateUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Date;

public final class ExifUtils {

    /**
     * Writes both tags in a single saveAttributes call; the orientation is stored as the decimal
     * string of the EXIF orientation code, not as degrees.
     */
    public static void saveDateAndOrientation(String path, Date date, int orientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, DateUtils.formatExifDate(date));
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }        
    }
    
    public static void saveDate(String path, Date date) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, DateUtils.formatExifDate(date));
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Tries the EXIF date pattern first and then the dash pattern, so dates stored in either
     * format parse. Returns null when the tag is missing or empty, or when it matches neither
     * pattern.
     */
    public static Date readDate(String path) {
        ExifInterface exif = null;
        Date date = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String dateString = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(dateString)) {
                date = DateUtils.parseDate(DateUtils.EXIF_DATE_PATTERN, dateString);
                if (date == null) {
                    date = DateUtils.parseDate(DateUtils.DATE_DASH_PATTERN, dateString);
                }
            }
        }
        return date;
    }
    
    /**
     * Converts the EXIF orientation code to degrees; for example, ORIENTATION_ROTATE_90 gives 90.
     * Every other code, including the flipped and transposed ones, gives 0, and so does a file
     * that cannot be opened.
     */
    public static int readOrientation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            case ExifInterface.ORIENTATION_NORMAL:
            default:
                degree = 0;
                break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
    
    public static Bitmap scaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
        if (src != null) {
            Bitmap scaledBmp = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
            // The source is recycled only when a new bitmap was made, so callers must switch to
            // the returned bitmap. When the target size equals the source size, createScaledBitmap
            // may return src itself, and then it is kept. A null src is returned as null.
            if (scaledBmp != src && !src.isRecycled()) {
                src.recycle();
            }
            src = scaledBmp;
        }
        return src;
    }
    
    /**
     * The file is written on a new SaveThread. callback is called from that thread, not the caller's.
     */
    public static void saveBitmap(Context ctx, Bitmap bitmap, String path, SaveCallback callback) {
        // These checks run on the caller's thread, unlike every failure reported later by
        // SaveThread.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path)) {
            if (callback != null) {
                callback.onSaveError(SaveError.ERROR_CODE_IO_EXCEPTION);
            }
            return;
        }
        new SaveThread(path, callback, bitmap, ctx).start();
    }

    
    /**
     * Receives the outcome of saveBitmap; onSaveSuccess gets the written path only after the
     * stream has been flushed and closed.
     */
    public interface SaveCallback {

        void onSaveSuccess(String path);
        void onSaveError(SaveError errCode);
    }
    
    /**
     * In the shown code, ERR_CODE_WRITE_FAILED is used only when an existing file cannot be
     * deleted; every other failure uses ERROR_CODE_IO_EXCEPTION.
     */
    public enum SaveError {
        
        ERROR_CODE_IO_EXCEPTION,
        ERR_CODE_WRITE_FAILED
    }
}
