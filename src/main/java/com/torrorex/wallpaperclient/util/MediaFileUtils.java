/*
 * File and MediaStore helpers for stored images. Directories are placed under external storage
 * when it is mounted, else under the app's internal files directory, and created on demand.
 * Timestamp names join a second-resolution date with a five-digit random number. Image files can
 * be registered in the MediaStore images table, looked up again by path to get a content URI, and
 * a path can be recovered from an intent's file or content URI.
 */
package com.torrorex.wallpaperclient.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MediaFileUtils {
    /**
     * 获得存放壁纸文件的缓存路径
     *
     * @param context 使用上下文
     * @return 返回当前缓存路径
     */
    public static File getWallpaperCacheDir(Context context) {
        // Resolves to root/.wallpaper/cache, where getOrCreateDir picks the root.
        return getOrCreateDir(context, ".wallpaper/cache");
    }

    /**
     * 获取sd卡根目录
     */
    public static String getExternalStoragePath() {
        String path;
        // Any state other than MEDIA_MOUNTED, read-only included, counts as no card and gives
        // null.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            // sd不存在
            path = null;
        }
        return path;
    }

    public static File getOrCreateDir(Context context, String name) {
        String dir = getExternalStoragePath();
        // Covers both a null result from getExternalStoragePath and an empty path.
        if (TextUtils.isEmpty(dir)) {
            //进行判断，当sdcard不可用时，就取程序的内部路径
            dir = context.getFilesDir().getPath();
        }

        File folder = new File(dir + File.separator + name);
        if (!folder.exists()) {
            // mkdirs also creates missing parents, such as .wallpaper before cache.
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * 检测存储设备是否可写入
     *
     * @param fileDir 指定的路径
     * @return 返回是否可以写入内容
     */
    public static boolean canWriteToDir(String fileDir) {
        File dir = new File(fileDir);
        // A millisecond timestamp name makes a clash unlikely; if such a file already exists,
        // createNewFile returns false and the directory is reported as not writable.
        String fileName = System.currentTimeMillis() + ".txt";
        // 新写的文件
        File newFile = new File(dir, fileName);
        boolean isOk = false;
        try {
            isOk = newFile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            // 至少有某一步发生权限不可写问题出现异常
        }
        if (isOk) {
            // Deletes the probe file so the check leaves the directory as it was.
            newFile.delete();
        }
        return isOk;
    }

    /**
     * 生成时间戳命名图片文件(带JPG扩展名)
     *
     * @return 返回含JPG扩展名的图片文件名称
     */
    public static String generateImageFileName() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date();
        String fileName = dateFormat.format(curDate);
        // nextDouble lies in [0, 1); times 90000 and truncated gives 0 to 89999, plus 10000 gives
        // 10000 to 99999, e.g. 0.5 gives 55000. The name is 14 date digits, 5 random digits and
        // ".jpg".
        int rand = (int) (new Random().nextDouble() * (99999 - 10000 + 1))
                + 10000;
        fileName = fileName + rand + ".jpg";
        return fileName;
    }

    public static Uri insertImageToMediaStore(Context context, File file) {
        Uri uri = null;
        // A missing file returns null without touching the MediaStore.
        if (file.exists()) {
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            String absolutePath = file.getAbsolutePath();
            String name = file.getName();
            long time = file.lastModified();
            long fileSize = file.length();
            String displayName = name;
            String extName = "";
            try {
                // Splits at the last dot: "a.b.JPG" gives title "a.b" and extension "jpg"; with no
                // dot the title is the whole name and the extension is empty.
                int dotIndex = name.lastIndexOf(".");
                if (dotIndex > -1) {
                    displayName = name.substring(0, dotIndex);
                    extName = name.substring(dotIndex + 1).toLowerCase();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String mimeType =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extName);
            values.put("title", displayName);
            values.put("_display_name", name);
            values.put("_data", absolutePath);
            // datetaken is in milliseconds while date_modified is in seconds, hence the division
            // by 1000.
            values.put("datetaken", Long.valueOf(time));
            values.put("date_modified", Long.valueOf(time / 1000));
            values.put("_size", Long.valueOf(fileSize));
            values.put("mime_type", mimeType);

            Uri insertedUri =
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Log.e("123", "uri:" + insertedUri);
            return insertedUri;
        }
        return uri;
    }

    public static Uri getMediaUriByPath(Context context, String path) {
        Uri uri = null;
        ContentResolver cr = context.getContentResolver();
        StringBuffer where = new StringBuffer();
        where.append("(" + MediaStore.Audio.Media.DATA).append("=").append("?").append(")");
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID}, where.toString(), new String[]{String.valueOf(path)}, null);
        int id = 0;
        // If several rows match, the last row's id is kept; no match leaves id at 0, which counts
        // as not found.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));
        }
        cursor.close();
        if (id != 0) {
            Uri mediaUri = Uri.parse("content://media/external/images/media/" + id);
            if (mediaUri != null) {
                return mediaUri;
            }
        }
        return uri;
    }

    /**
     * 获得文件的路径字符串
     *
     * @param intent 是当前的intent对象
     * @return 返回null或者当前文件的路径字符串
     */
    public static String getPathFromIntent(Intent intent, Context context) {
        String path = null;
        Uri uri = intent.getData();
        // No scheme or the file scheme returns the URI path directly, the content scheme reads the
        // _data column of the first row, and any other scheme returns null.
        String scheme = uri.getScheme();
        if (scheme == null) {
            // 若为空，则取得路径
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            // 若是schme是文件
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // 若是content类型，则查询其数据路径
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                if (cursor != null) {
                    if (!cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
        return path;
    }

    /**
     * 生成时间戳命名(不带扩展名)
     *
     * @return 返回时间戳名称
     */
    public static String generateTimestampName() {
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date();
        String fileName = dateFormat.format(curDate);
        // Same random range as generateImageFileName, giving 19 digits with no extension.
        int rand = (int) (new Random().nextDouble() * (99999 - 10000 + 1))
                + 10000;
        fileName = fileName + rand;
        return fileName;
    }
}
