/*
 * Resolves app storage directories, copies and writes byte streams to files, generates timestamped
 * file names, and reads or rewrites EXIF tags on image files. Every directory helper goes through
 * getOrCreateDir, which prefers the mounted external storage root and falls back to the app's
 * internal files directory. getMediaItemsFromIntent turns an intent's data URI into a file path,
 * looks that path up in the MediaStore images table, and builds an item from the file itself when
 * no row matches. The name generators share one scheme: a 14-digit yyyyMMddHHmmss timestamp
 * followed by a five-digit random number. The stream and EXIF helpers catch I/O failures and print
 * them; those that return a value report failure as false or null.
 */
package com.torrorex.photo.privacylib.image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.torrorex.photo.privacylib.model.MediaItem;
import com.torrorex.photo.privacylib.PrivacyConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class FileUtil {

    /**
     * Returns null when the storage state is anything other than MEDIA_MOUNTED, which includes
     * read-only mounts; getOrCreateDir takes null as the cue to use internal storage.
     */
    public static String getExternalStoragePath() {
        String path = null;
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String path) {
        // The dot is searched for in the whole path, and a dot at index 0 does not count:
        // "a/b.jpg" gives ".jpg" with the dot included, ".nomedia" gives "", and "dir.v2/file"
        // gives ".v2/file".
        int dot = path.lastIndexOf(".");
        if (dot > 0) {
            return path.substring(dot);
        } else {
            return "";
        }
    }

    /**
     * Appends path to the external root, or to the internal files directory when external storage
     * is not mounted, and creates any missing directories. The mkdirs result is not checked, so
     * the returned File is never null but may not exist on disk.
     */
    public static File getOrCreateDir(Context context, String path) {
        String rootPath = getExternalStoragePath();
        if (TextUtils.isEmpty(rootPath)) {
            rootPath = context.getFilesDir().getPath();
        }
        String dirPath = rootPath + File.separator + path;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getKeyPath(Context context) {
        File dir = getOrCreateDir(context, PrivacyConfig.KEY_DIR);
        return dir == null ? null : dir.getAbsolutePath();
    }

    public static String getInvadePath(Context context) {
        File dir = getOrCreateDir(context, PrivacyConfig.INVADE_DIR);
        return dir == null ? null : dir.getAbsolutePath();
    }


    public static File getCacheDir(Context context) {
        File root = getOrCreateDir(context, PrivacyConfig.CACHE_DIR);
        if (root == null) {
            return null;
        }
        return root;
    }

    /**
     * Overwrites dest. Error is caught as well, so an OutOfMemoryError from the 1 MiB buffer
     * returns false instead of crashing.
     */
    public static boolean copyFile(File source, File dest) {
        boolean result = false;

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(dest);
            byte[] buffer = new byte[1024 * 1024];
            int count = 0;
            // read returns -1 at end of file, which ends the loop; result becomes true only after
            // every chunk has been written.
            while ((count = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not the copy succeeded; a close failure is
            // printed but does not change the result.
            try {
                if (fis != null)
                    fis.close();
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Overwrites dest. inputStream is never closed here, so the caller keeps ownership of it.
     */
    public static boolean writeStreamToFile(InputStream inputStream, File dest) {
        boolean result = false;

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(dest);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copies in 1 KiB chunks until read returns -1; an exception midway leaves dest partly
            // written and the method returns false.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Returns false without calling anything when nothing exists at path; otherwise the result is
     * whatever FileCopier.deleteFile reports.
     */
    public static boolean deleteMediaFile(Context context, String path) {
        File file = new File(path);
        if (file.exists()) {
            return FileCopier.deleteFile(context, file);
        }
        return false;
    }

    public static String createEncryptedFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date());
        // nextDouble is in [0, 1), so the product truncates to 0..89999 and adding 10000 gives
        // 10000..99999, always five digits; for example 0.5 gives 45000 + 10000 = 55000.
        int random = (int) (new Random().nextDouble() * 90000.0) + 10000;
        return date + random + ".jpg.btowspc";
    }

    /**
     * Closes the input stream on success only. Only the output stream is closed when an exception
     * is thrown.
     */
    public static boolean saveStreamToPath(ByteArrayInputStream is, String path) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(path);
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            // The input stream is closed before the output stream; if a close throws, the catch
            // below closes os again and the method returns false even though every byte was
            // written.
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    /**
     * Returns at most one item. The intent's data URI must be non-null: a file URI or a URI
     * without a scheme uses its path directly, a content URI is resolved through its _data column,
     * and any other scheme leaves the path null.
     */
    public static List<MediaItem> getMediaItemsFromIntent(Intent intent, Context context) {
        List<MediaItem> result = new ArrayList<>();
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        String filePath = null;
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read, and a missing _data column leaves filePath null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex("_data");
                    if (columnIndex > -1) {
                        filePath = cursor.getString(columnIndex);
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        // 从数据库获取图片信息
        Cursor cursor = null;
        final String MEDIA_FORMAT[] = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.MIME_TYPE
        };
        String[] selectionValue = {filePath};
        try {
            // A query failure is caught and leaves cursor null, which falls through to the
            // file-based fallback below.
            cursor = context.getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MEDIA_FORMAT, MediaStore.Images.Media.DATA + "=?", selectionValue, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the first matching row becomes an item. The album argument is also filled from the
        // DATA column, so album and path hold the same full path, and dateModified is the
        // MediaStore value in seconds.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String mime = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
            MediaItem item = new MediaItem(id, mime, title, path, album, size, dateModified, MediaItem.TYPE_IMAGE);
            result.add(item);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Fallback when MediaStore has no row: new File(null) throws NullPointerException, caught
        // here, so an unresolved path yields an empty list.
        if (result.isEmpty()) {
            File file = null;
            try {
                file = new File(filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file != null && file.exists()) {
                // Without a dot idx is -1, the extension becomes the whole lower-cased path and
                // mimeType stays null; with "/x/a.JPG" the extension is "jpg" and MimeTypeMap
                // gives image/jpeg.
                int idx = filePath.lastIndexOf('.');
                String extension = filePath.substring(idx + 1).toLowerCase();
                String mimeType = null;
                if (idx != -1) {
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                }
                String displayName = filePath.substring(filePath.lastIndexOf('/') + 1);
                long size = file.length();
                // lastModified is in milliseconds, unlike the seconds read from MediaStore above,
                // and the id is 0 because there is no row to take it from.
                long dateModified = file.lastModified();
                MediaItem item = new MediaItem(0L, mimeType, displayName, filePath, filePath, size, dateModified, MediaItem.TYPE_IMAGE);
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Returns {latitude, latitudeRef, longitude, longitudeRef} as raw EXIF strings, or null when
     * the file cannot be opened or has no non-empty latitude tag; the other three entries may
     * still be null.
     */
    public static String[] readGpsLocation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            // 获取纬度信息
            String attrLatitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String attrLatitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            // 获取经度信息
            String attrLongitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String attrLongitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            String values[] = new String[4];
            values[0] = attrLatitude;
            values[1] = attrLatitudeRef;
            values[2] = attrLongitude;
            values[3] = attrLongitudeRef;
            if (attrLatitude != null && !attrLatitude.isEmpty() && attrLatitude.length() > 0) {
                try {
                    return values;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * values needs at least four entries in the order readGpsLocation returns them; saveAttributes
     * rewrites the file, and any failure, including a short array, is caught and printed.
     */
    public static void writeGpsLocation(String path, String values[]) {
        try {
            ExifInterface exif = new ExifInterface(path);
            if (exif != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, values[0]);
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, values[1]);
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, values[2]);
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, values[3]);
                exif.saveAttributes();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the four GPS tags on an in-memory ExifInterface without saving, so the file is
     * unchanged, then lets getLatLong convert them to decimal degrees in latlng[0] (latitude) and
     * latlng[1] (longitude). latlng must hold at least two floats, and values four strings. If the
     * file cannot be opened or the tags are incomplete, latlng keeps its old contents.
     */
    public static void parseGpsLatLong(String path, String values[], float[] latlng) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, values[0]);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, values[1]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, values[2]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, values[3]);
            exif.getLatLong(latlng);
        }
    }

    /**
     * Same timestamp and five-digit random scheme as createEncryptedFileName, with a plain .jpg
     * suffix.
     */
    public static String createJpgFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date());
        int random = (int) (new Random().nextDouble() * 90000.0) + 10000;
        return date + random + ".jpg";
    }
    public static String createPhotoFileName(String sourceFileName) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date());
        int random = (int) (new Random().nextDouble() * 90000.0) + 10000;
        String fileName = date + random;
        // The test ignores case but the appended extension is lower case, so "IMG_1.PNG" yields a
        // .png name; any other extension, or none, gives a name with no extension at all.
        if (sourceFileName.toLowerCase().endsWith(".jpg")) {
            fileName += ".jpg";
        } else if (sourceFileName.toLowerCase().endsWith(".png")) {
            fileName += ".png";
        } else if (sourceFileName.toLowerCase().endsWith(".gif")) {
            fileName += ".gif";
        }
        return fileName;
    }

    public static String createHiddenFileName(String sourceFileName) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String date = format.format(new Date());
        int random = (int) (new Random().nextDouble() * 90000.0) + 10000;
        String fileName = date + random;
        String suffix = "";
        // A suffix is kept only for a dot-prefixed source, taken from its second dot on:
        // ".a.jpg.tmp" keeps ".jpg.tmp", while ".abc" and "a.jpg" keep nothing. The result always
        // starts with a dot.
        if (sourceFileName.startsWith(".")) {
            suffix = sourceFileName.substring(1);
            if (suffix.contains("."))
                suffix = suffix.substring(suffix.indexOf("."));
            else suffix = "";
        }
        fileName = "." + fileName + suffix;
        return fileName;
    }

    /**
     * Returns the raw EXIF DateTime string, or null when the tag is missing or empty or the file
     * cannot be opened.
     */
    public static String readExifDateTime(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String value = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(value) ) {
                return value;
            }
        }
        return null;
    }

    /**
     * Does nothing when the file cannot be opened; a failure while saving is printed and ignored.
     */
    public static void writeExifDateTime(String path, String value) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, value);
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the orientation tag as the numeric string stored in EXIF, or null when it is absent
     * or empty or the file is unreadable.
     */
    public static String readExifOrientation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String value = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(value) ) {
                return value;
            }
        }
        return null;
    }

    /**
     * value is written as the orientation tag in string form and saved in place; open and save
     * failures are printed and ignored.
     */
    public static void writeExifOrientation(String path, String value) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, value);
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
