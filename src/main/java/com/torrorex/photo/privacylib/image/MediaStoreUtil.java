/*
 * Deletes, inserts and looks up rows in the system MediaStore for image and video files.
 * insertMedia writes back into the item it is given, filling album from the path when it is
 * missing and setting id from the new or existing row, so the same item can later be passed to
 * deleteMedia to remove that row. Image and video items go to separate MediaStore tables, chosen
 * by isImage.
 */
package com.torrorex.photo.privacylib.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Date;

public class MediaStoreUtil {
    /**
     * Removes the media row and its thumbnail rows by the item's id; any item that is not an image
     * is handled as a video.
     */
    public static void deleteMedia(Context context, MediaItem item) {
        ContentResolver resolver = context.getContentResolver();
        if (item.isImage()) {
            resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns._ID + "=?", new String[]{String.valueOf(item.id)});
            resolver.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Images.Thumbnails.IMAGE_ID + "=?", new String[]{String.valueOf(item.id)});
        } else {
            resolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.VideoColumns._ID + "=?", new String[]{String.valueOf(item.id)});
            resolver.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{String.valueOf(item.id)});
        }
    }

    public static void insertMedia(Context context, MediaItem item) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values;
        if (item.isImage()) {
            values = new ContentValues();
            // A missing album, or the literal string "null", is replaced by the file name after
            // the last slash: "/sdcard/DCIM/a.b.jpg" gives "a.b.jpg"; a path with no slash leaves
            // album null.
            if(item.album==null || "null".equals(item.album)){
                final int index = item.path.lastIndexOf("/");
                if (index > -1) {
                    item.album =  item.path.substring(index+1);
                }
            }
            String title=item.album;
            try {
                // Title is the display name without its last extension, so "a.b.jpg" becomes
                // "a.b"; a null album throws inside the try and the title stays null.
                int pos = item.album.lastIndexOf(".");
                if(pos > -1){
                    title = item.album.substring(0,pos);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, item.album);
            values.put(MediaStore.Images.Media.DATA, item.path);
            final long time = new Date().getTime();
            // DATE_TAKEN is in milliseconds: the EXIF date when it can be read, otherwise the
            // current time.
            if(item.path!=null) {
                Date date = ExifDateUtils.readExifDateTime(item.path);
                if (date != null) values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, date.getTime());
                else values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, time);
            }
            // DATE_MODIFIED is stored in seconds, hence time / 1000, and only for items with a
            // positive dateTaken.
            if(item.dateTaken>0) values.put(MediaStore.Images.Media.DATE_MODIFIED,time/1000);
            values.put(MediaStore.Images.Media.SIZE, item.size);
            values.put(MediaStore.Images.Media.MIME_TYPE, item.title);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // When insert returns null, the id is recovered from an existing row with the same
            // DATA path; if none is found, item.id keeps its old value.
            if (uri != null) {
                item.id = ContentUris.parseId(uri);
            } else {
                StringBuffer where = new StringBuffer();
                where.append("(").append(MediaStore.Images.Media.DATA).append("=?").append(")");
                Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, where.toString(), new String[]{String.valueOf(item.path)}, null);
                if (cursor != null && cursor.moveToFirst()) {
                    item.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                }
                closeCursor(cursor);
            }
        } else {
            if(item.album==null || "null".equals(item.album)){
                final int index = item.path.lastIndexOf("/");
                if (index > -1) {
                    item.album = item.path.substring(index+1);
                }
            }
            String title=item.album;
            try {
                int pos = item.album.lastIndexOf(".");
                if(pos > -1){
                    title = item.album.substring(0,pos);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            values = new ContentValues();
            values.put(MediaStore.Video.Media.TITLE, title);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, item.album);
            values.put(MediaStore.Video.Media.DATA, item.path);
            values.put(MediaStore.Video.Media.DATE_TAKEN, item.dateTaken);
            values.put(MediaStore.Video.Media.SIZE, item.size);
            values.put(MediaStore.Video.Media.MIME_TYPE, item.title);
            // Unlike the image branch, a null insert result leaves item.id unchanged with no
            // lookup.
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                item.id = ContentUris.parseId(uri);
            }
        }
    }

    /**
     * Scans images newest-modified first and returns the first DATA path whose lower-cased text
     * contains "camera", or null when none matches or the query fails. The column index is
     * resolved once, on the first row.
     */
    public static String findCameraImagePath(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        }catch (Exception e){
            e.printStackTrace();
        }
        if (cursor != null && cursor.getCount() > 0) {
            int columnData = -1;
            while (cursor.moveToNext()) {
                if (columnData == -1) columnData = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String data = cursor.getString(columnData);
                if (data != null && data.toLowerCase().contains("camera")) {
                    closeCursor(cursor);
                    return data;
                }
            }
        }
        closeCursor(cursor);
        return null;
    }

    /**
     * Returns the files-table URI of the row whose DATA equals file, taking the most recently
     * added one if several match; when none exists, a new row holding only DATA is inserted and
     * its URI, possibly null, is returned.
     */
    public static Uri getOrInsertFileUri(Context context, String file) {
        Uri uri = null;

        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), new String[] { MediaStore.Files.FileColumns._ID }, MediaStore.Files.FileColumns.DATA + " = ?", new String[] { file }, "date_added desc" );
        cursor.moveToFirst();
        // On an empty cursor moveToFirst fails and isAfterLast is true, which selects the insert
        // branch.
        if(cursor.isAfterLast()){
            cursor.close();
            ContentValues value = new ContentValues();
            value.put(MediaStore.Images.Media.DATA, file);
            uri = resolver.insert(MediaStore.Files.getContentUri("external"), value);
        }else {
            final int index = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
            Uri baseUri = MediaStore.Files.getContentUri("external");
            // The id is appended as a path segment, giving the same form as
            // ContentUris.withAppendedId on the files URI.
            uri = Uri.withAppendedPath(baseUri, "" + index);
            cursor.close();
        }

        return uri;
    }

    /**
     * Accepts null and skips a cursor that is already closed, so it can be called on every exit
     * path.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }


}
