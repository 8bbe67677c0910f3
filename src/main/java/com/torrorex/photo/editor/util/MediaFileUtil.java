/*
 * Registers an image file with the system MediaStore and resolves a file path from a content Uri.
 * insertImageFile derives the title, MIME type, size and dates from the file itself and returns
 * the new row id. getPathFromUri reads the DATA column back for a given Uri.
 */
package com.torrorex.photo.editor.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Date;

/**
 * 媒体资源内容提供者工具类
 */
public class MediaFileUtil {
	/**
     * 插入图片文件到系统相册中
     * @param context 应用上下文
     * @param path 图片文件路径
     * @return id
     */
    public static long insertImageFile(Context context, String path) {
        // The method returns -1 when the file does not exist or when the insert yields no Uri.
        File file = new File(path);
        long id = -1;
        if (file.exists()) {
            String fileName = file.getName();
            String fileType = null;
            String name = null;
            // Splits at the last dot, so "IMG_1.jpg" gives title "IMG_1" and extension "jpg". With
            // no dot both stay null, so TITLE is omitted and MIME_TYPE is stored as null.
            int idx = fileName.lastIndexOf(".");
            if (idx > -1) {
                name = fileName.substring(0, idx);
                fileType = fileName.substring(idx + 1);
            }

            Date date = ExifDateUtil.readExifDate(path);
            // Prefers the EXIF capture date and falls back to the current time, both in
            // milliseconds as DATE_TAKEN expects.
            long time = date != null ? date.getTime() : new Date().getTime();

            long lastModified = file.lastModified();
            long size = file.length();

            String type = null;
            if (fileType != null) {
                MimeTypeMap mtm = MimeTypeMap.getSingleton();
                type = mtm.getMimeTypeFromExtension(fileType);
            }

            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();

            if (name != null) {
                values.put(MediaStore.Images.ImageColumns.TITLE, name);
            }
            if (fileName != null) {
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName);
            }
            values.put(MediaStore.Images.ImageColumns.DATA, path);
            if (time > 0) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(time));
            }
            if (lastModified > 0) {
                // lastModified is in milliseconds but DATE_MODIFIED holds seconds, hence the
                // division.
                values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, Long.valueOf(lastModified / 1000));
            }
            values.put(MediaStore.Images.ImageColumns.SIZE, Long.valueOf(size));
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, type);
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if(uri != null){
                id = ContentUris.parseId(uri);
                return id;
            }
			return id;
        }else {
        	return id;
        }
    }
    public static final String getPathFromUri(Context context, Uri uri) {
		String path;
		Cursor cursor = null;
		try {
			String[] projection = {MediaStore.Images.Media.DATA};
			// Any failure, such as a null cursor, a missing DATA column or an empty result, is
			// caught and becomes a null return. The finally block closes the cursor either way.
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
			return path;
		}catch (Exception e){
			return null;
		}finally {
			if(cursor != null){
				cursor.close();
			}
		}
	}
}
