/*
 * Registers an existing image file with the device media store. It takes the title, extension,
 * MIME type, EXIF capture time, size and modification time from the file, inserts one row into the
 * external images table and returns the new row ID. It returns -1 when the file is missing or the
 * insert gives back no URI.
 */
package com.torrorex.photo.irregularcroplib.c;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Date;

/**
 * 媒体库操作工具类
 */
public class MediaStoreHelper {
    /**
     * 添加图片至媒体库
     *
     * @param context   上下文
     * @param imagePath 图片绝对路径
     *
     * @return 添加至媒体库后图片对应的ID
     */
    public static long insertImage(Context context, String imagePath) {
        long result = -1;
        File file = new File(imagePath);
        if (file.exists()) {
            String imageFileName = file.getName();
            String title = null;
            String extension = null;
            // The split is at the last dot, so "a.b.png" gives title "a.b" and extension "png". A
            // name with no dot leaves both values null, and the MIME type stays null too.
            int lastDot = imageFileName.lastIndexOf(".");
            if (lastDot > -1) {
                title = imageFileName.substring(0, lastDot);
                extension = imageFileName.substring(lastDot + 1);
            }
            long dateTaken = 0;
            // The value stays 0 when the file has no readable EXIF date, and then the DATE_TAKEN
            // column is left out.
            Date exifDate = DateUtils.getExifDate(imagePath);
            if (exifDate != null) {
                dateTaken = exifDate.getTime();
            }
            long dateModified = file.lastModified();
            long size = file.length();
            String mimeType = null;
            if (extension != null) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            if (title != null) {
                values.put(MediaStore.Images.ImageColumns.TITLE, title);
            }
            if (imageFileName != null) {
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFileName);
            }
            values.put(MediaStore.Images.ImageColumns.DATA, imagePath);
            if (dateTaken > 0) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            }
            if (dateModified > 0) {
                // File times are in milliseconds but this column is in seconds, so 1500000000123
                // ms is stored as 1500000000.
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, dateModified / 1000);
            }
            values.put(MediaStore.Images.ImageColumns.SIZE, size);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // The ID is the last path segment of the returned content URI.
                result = ContentUris.parseId(uri);
            }
        }
        return result;
    }

}
