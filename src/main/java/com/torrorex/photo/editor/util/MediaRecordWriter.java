/*
 * Adds a PhotoInfo to the MediaStore image table and writes the resulting row id back into that
 * same object, filling in its folderName when missing. When the insert fails, it instead looks up
 * an existing row with the same file path. isGif is a standalone extension check.
 */
package com.torrorex.photo.editor.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Date;

/**
* 媒体资源内容提供者工具类
*/
public class MediaRecordWriter {
	private static final int DEFAULT_INT = 0;

    public static boolean isGif(String filePath) {
        if(TextUtils.isEmpty(filePath)){
            return false;
        }
        // The check ignores case, so "a.GIF" counts; null or empty paths return false.
        return filePath.toLowerCase().endsWith(".gif");
    }

    public static void insertMediaRecord(final Context context, final PhotoInfo photoItemInfo) {
        final ContentResolver cr = context.getContentResolver();
        final ContentValues values = new ContentValues();

        // A null folderName, or the literal string "null", is replaced by the text after the last
        // "/" of filePath. For example, "/sd/a/b.jpg" gives "b.jpg". This mutates the caller's
        // object.
        if (null == photoItemInfo.folderName || "null".equals(photoItemInfo.folderName)) {
            int lastEdit = photoItemInfo.filePath.lastIndexOf("/");
            if (lastEdit > -1) {
                photoItemInfo.folderName = photoItemInfo.filePath.substring(lastEdit + 1);
            }
        }
        String title = photoItemInfo.folderName;

        // Strips the extension for TITLE, so "b.jpg" becomes "b". If folderName is still null, the
        // exception is caught and title stays null.
        try {
            int titleIndex = photoItemInfo.folderName.lastIndexOf(".");
            if (titleIndex > -1) {
                title = photoItemInfo.folderName.substring(0, titleIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, photoItemInfo.folderName);
        values.put(MediaStore.Images.ImageColumns.DATA, photoItemInfo.filePath);
        if (photoItemInfo.filePath != null) {
            // DATE_TAKEN uses the EXIF date in milliseconds, or the current time if none can be
            // read.
            Date date = BitmapUtils.getExifDate(photoItemInfo.filePath);
            if (date != null) {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(date.getTime()));
            } else {
                values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, Long.valueOf(new Date().getTime()));
            }
        }
        if (photoItemInfo.dateTaken > 0) {
            // dateTaken is divided by 1000 because DATE_MODIFIED is in seconds; a zero or negative
            // value leaves the column unset.
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, Long.valueOf(photoItemInfo.dateTaken / 1000));
        }
        values.put(MediaStore.Images.ImageColumns.SIZE, Long.valueOf(photoItemInfo.size));
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, photoItemInfo.title);

        Uri uri = null;
        try {
            // An exception from insert is treated like a null Uri, so both lead to the path lookup
            // below.
            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            uri = null;
        }

        if (null != uri) {
            photoItemInfo.mediaId = ContentUris.parseId(uri);
        } else {
	        StringBuffer fSb = new StringBuffer();
	        fSb.append("(").append(MediaStore.MediaColumns.DATA).append("=?").append(")");

	        // Selects _ID where DATA equals filePath; if no row matches, mediaId keeps its
	        // previous value.
	        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
			 new String[] {MediaStore.MediaColumns._ID }, fSb.toString(),
			 new String[] {String.valueOf(photoItemInfo.filePath)}, null);

	        if (cursor != null && cursor.moveToFirst()) {
	            photoItemInfo.mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
	        }
            closeCursor(cursor);
        }
    }

	private static void closeCursor(Cursor cursor) {
		if(cursor != null && !cursor.isClosed()){
			cursor.close();
		}
	}
}
