/*
 * Registers an image file in the external images collection of the media store. Missing names and
 * a date taken are filled in from the file path and its EXIF data, and the resulting row id is
 * written back into the MediaInfo passed in. That object is mutated: both displayName and id may
 * change.
 */
package com.torrorex.photo.collagewiz.template;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;

import com.torrorex.photo.collagewiz.model.MediaInfo;

import java.util.Date;

/**
 * 媒体库处理
 */
public class MediaStoreHelper {

    /**
     * 将文件插入媒体库
     *
     * @param context 上下文
     * @param info    图片信息
     */
    public static void insertImageIntoMediaStore(Context context, MediaInfo info) {
        if (null == context || null == info) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        // A null name or the literal string "null" is replaced by the last path segment, so
        // "/a/b/pic.png" gives "pic.png"; a path without "/" leaves it unchanged.
        if (null == info.displayName || "null".equals(info.displayName)) {
            int index = info.path.lastIndexOf("/");
            if (index > -1) {
                info.displayName = info.path.substring(index + 1);
            }
        }
        String title = info.displayName;
        // 去掉后缀
        try {
            // The title is the display name up to its last dot, so "pic.png" gives "pic". If
            // displayName is still null, the exception is caught and the title stays null.
            int index = info.displayName.lastIndexOf(".");
            if (index > -1) {
                title = info.displayName.substring(0, index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        values.put(ImageColumns.TITLE, title);
        values.put(ImageColumns.DISPLAY_NAME, info.displayName);
        values.put(ImageColumns.DATA, info.path);
        if (null != info.path) {
            // DATE_TAKEN comes from the file's EXIF date in milliseconds, or from the current time
            // when that date is absent or unparsable.
            Date date = ImageUtils.readDateTime(info.path);
            if (null != date) {
                values.put(ImageColumns.DATE_TAKEN, date.getTime());
            } else {
                values.put(ImageColumns.DATE_TAKEN, new Date().getTime());
            }
        }

        if (info.dateModified > 0) {
            // dateModified is held in milliseconds, but the column takes seconds: 5500 becomes 5.
            // Values of 0 or below are not written.
            values.put(ImageColumns.DATE_MODIFIED, info.dateModified / 1000);
        }
        values.put(ImageColumns.SIZE, Long.valueOf(info.size));
        values.put(ImageColumns.MIME_TYPE, info.mimeType);

        // When the insert returns no uri, the id is looked up from an existing row with the same
        // DATA path; if none is found, info.id is left unchanged.
        Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (null != uri) {
            info.id = ContentUris.parseId(uri);
        } else {
            StringBuffer where = new StringBuffer();
            where.append("(").append(ImageColumns.DATA).append("=?").append(")");
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ImageColumns._ID}, where.toString(), new String[]{String.valueOf(info.path)}, null);
            if (cursor.moveToFirst()) {
                info.id = cursor.getInt(cursor.getColumnIndex(ImageColumns._ID));
            }
            closeCursor(cursor);
        }
    }

    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

}
