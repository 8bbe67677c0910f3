/*
 * Resolves storage locations and file paths for photos. Primary external storage falls back to the
 * app's files directory, and a secondary SD card is located from fixed candidate paths and the
 * output of the mount command. It also maps Uris to paths, copies streams into files, builds
 * timestamped random file names, keeps a text value in .photocat/userNum/userNum.txt, and reads or
 * writes the EXIF date and orientation tags. The only shared state is cachedSdPath, which
 * getCachedSdPath fills once and isOnSdCard reuses.
 */
package com.ralralia.photo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class StorageUtils {
    /**
     * null means the card has not been probed yet. Once set, even to the empty string, the value
     * is kept for the life of the process, so later calls never probe again.
     */
    private static String cachedSdPath = null;

    /**
     * 本地目录
     */
    public static String getPhotoCatPath(Context context) {
        // Resolves to the .photocat directory under external storage, or under the app's files
        // directory when external storage is not mounted, and creates it if absent.
        File dir = getOrCreateDir(context, ".photocat");
        return dir == null ? null : dir.getAbsolutePath();
    }

    /**
     * Gives the primary external storage root only when its state is MEDIA_MOUNTED; any other
     * state returns null.
     */
    public static String getExternalStoragePath() {
        String sdcard = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            sdcard = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sdcard;
    }

    /**
     * Returns the secondary SD card mount point, or an empty string when storage is not mounted or
     * no existing, distinct card path is found. The probe runs in a fixed order: candidate paths
     * first, then the mount output, then the existence and sameness checks.
     */
    public static String findSdCardPath() {
        String path = "";
        if (Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment.getExternalStorageState())) {
            String sdcardPath = getExternalStoragePath();
            // On layouts under /storage, two candidate card paths are probed directly. If neither
            // exists, path stays at /storage/sdcard1 as a guess, which the mount scan may
            // overwrite and the existence check may discard.
            if (sdcardPath.contains("storage")) {
                path = "/storage/extSdCard";
                File file = new File(path);
                if (file.exists()) {
                    return path;
                }
                path = "/storage/sdcard1";
                file = new File(path);
                if (file.exists()) {
                    return path;
                }
                path = "/storage/sdcard1";
            }
            Process process = null;
            BufferedReader br = null;
            try {
                Runtime runtime = Runtime.getRuntime();
                // Each output line is split on spaces, and field 1 is taken as the mount point.
                process = runtime.exec("mount");
                InputStream is = process.getInputStream();
                InputStreamReader isr = new InputStreamReader(is);
                br = new BufferedReader(isr);
                String line;
                String[] strings;
                while ((line = br.readLine()) != null) {
                    // Lines for secure and asec mounts are skipped.
                    if (line.contains("secure"))
                        continue;
                    if (line.contains("asec"))
                        continue;
                    // "fat" also matches "vfat". A fat line ends the scan once its mount point
                    // differs from primary storage and contains "card"; e.g.
                    // "/dev/block/vold/179:1 /storage/sdcard1 vfat rw" yields /storage/sdcard1. A
                    // fat line that fails this test still overwrites path, and later lines may
                    // replace it.
                    if (line.contains("fat")) {
                        strings = line.split(" ");
                        if ((strings != null) && (strings.length > 1)) {
                            path = strings[1];
                            if (!sdcardPath.equalsIgnoreCase(path) && (path.toLowerCase().contains("card"))) {
                                break;
                            }
                        }
                    }
                    else if (line.contains("fuse")) {
                        // A fuse line only records its mount point while the scan continues, so
                        // the last such line wins unless a later fat line breaks out of the loop.
                        strings = line.split(" ");
                        if ((strings != null) && (strings.length > 1)) {
                            path = strings[1];
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // The reader and the process are released whether or not reading failed.
                if (br != null) {
                    try {
                        br.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
            // A candidate that does not exist on disk, or that equals the primary storage path,
            // becomes the empty string.
            if (!path.equalsIgnoreCase("")) {
                File file = new File(path);
                if (!file.exists()) {
                    path = "";
                }
            }
            if (sdcardPath.equals(path)) {
                path = "";
            }
        }
        return path;
    }

    /**
     * A null scheme or the file scheme yields the Uri's path directly. The content scheme reads
     * the MediaStore DATA column of the first row. Any other scheme, or a null Uri, gives null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String filePath = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                filePath = uri.getPath();
            }
            else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                filePath = uri.getPath();
            }
            else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                String columnName = MediaStore.MediaColumns.DATA;

                Cursor cr = context.getContentResolver().query(uri, new String[] {
                    columnName
                }, null, null, null);
                if (cr != null) {
                    if (cr.moveToFirst()) {
                        int columnIndex = cr.getColumnIndex(columnName);
                        // getColumnIndex returns -1 when the provider does not expose DATA, which
                        // leaves filePath null.
                        if (columnIndex > -1) {
                            filePath = cr.getString(columnIndex);
                        }
                    }
                    cr.close();
                }
            }
        }
        return filePath;
    }

    public static String getCachedSdPath() {
        if (cachedSdPath == null) {
            cachedSdPath = findSdCardPath();
        }
        return cachedSdPath;
    }

    /**
     * Uses a substring test against the cached card path, so the first call may run the mount
     * scan. An empty file path or no card found gives false.
     */
    public static boolean isOnSdCard(String filePath) {
        boolean isOn = false;
        if (!TextUtils.isEmpty(filePath)) {
            String sdPath = getCachedSdPath();
            if (!TextUtils.isEmpty(sdPath)) {
                return filePath.contains(sdPath);
            }
        }
        return isOn;
    }

    /**
     * A Uri whose text starts with "file:" yields its path. Otherwise the method queries all
     * columns and reads DATA from the first row, and a null cursor falls back to the raw Uri path.
     */
    private String resolveUriPath(Context context, Uri uri) {
        String fileName = null;
        if (uri.toString().startsWith("file:")) {
            fileName = uri.getPath();
        }
        else {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor == null) {
                fileName = uri.getPath();
            }
            else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(ImageColumns.DATA);
                if (idx >= 0) {
                    fileName = cursor.getString(idx);
                    cursor.close();
                }
            }
        }
        return fileName;
    }

    /**
     * Copies inStream into file through a 1024-byte buffer, replacing any existing contents.
     * Returns true on success and false after any exception. The output stream is closed on both
     * paths, while inStream is left for the caller to close.
     */
    public static boolean copyStreamToFile(InputStream inStream, File file) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int reads;
            byte[] buffers = new byte[1024];
            // The loop stops when read returns -1 at end of stream, and also if it returns 0.
            while ((reads = inStream.read(buffers)) > 0) {
                os.write(buffers, 0, reads);
            }
            os.close();
            return true;
        }
        catch (Exception e) {
            if (os != null) {
                try {
                    os.close();
                }
                catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The name is a 14-digit yyyyMMddHHmmss timestamp, a 5-digit random number and an extension.
     * The extension is kept only for .jpg, .png or .gif, matched case-insensitively and written in
     * lowercase.
     */
    public static String buildTimestampFileName(String filename) {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // nextDouble lies in [0,1); multiplying by 90000, adding 10000 and truncating gives
        // 10000..99999. For example, 0.5 gives 55000.
        int number = (int) ((new Random().nextDouble() * (99999 - 10000 + 1)) + 10000);
        String endName = "";
        // So "IMG.JPG" keeps ".jpg", while "clip.mp4" gets no extension.
        if (filename.toLowerCase().endsWith(".jpg")) {
            endName = ".jpg";
        }
        else if (filename.toLowerCase().endsWith(".png")) {
            endName = ".png";
        }
        else if (filename.toLowerCase().endsWith(".gif")) {
            endName = ".gif";
        }
        return timeStamp + number + endName;
    }

    /**
     * Uses the same timestamp-plus-random scheme as buildTimestampFileName, with a fixed .apk
     * extension.
     */
    public static String buildApkFileName() {
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        int number = (int) ((new Random().nextDouble() * (99999 - 10000 + 1)) + 10000);
        String endName = ".apk";
        return timeStamp + number + endName;
    }

    /**
     * subPath may span several levels, e.g. ".photocat/userNum", because mkdirs creates every
     * missing parent. The File is returned even if mkdirs fails, so its existence is not
     * guaranteed.
     */
    public static File getOrCreateDir(Context context, String subPath) {
        String sdCardPath = StorageUtils.getExternalStoragePath();
        if (TextUtils.isEmpty(sdCardPath)) {
            sdCardPath = context.getFilesDir().getPath();
        }
        String path = sdCardPath + File.separator + subPath;

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPhotoCatDir(Context context) {
        String sdCardPath = StorageUtils.getExternalStoragePath();
        // Only null triggers the internal fallback here, whereas getOrCreateDir also falls back on
        // an empty path.
        if (sdCardPath == null) {
            sdCardPath = context.getFilesDir().getPath();
        }
        String path = sdCardPath + File.separator + ".photocat";

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    // 读取手机串号
    public static String readUserNum(Context context) {
        // The file is read one byte at a time, with each byte mapped to one char, so only
        // single-byte text round-trips unchanged. A missing or unreadable file gives the empty
        // string.
        File userNumDir = StorageUtils.getOrCreateDir(context, ".photocat/userNum");
        if (userNumDir == null) {
            return null;
        }
        String userNumDirPath = userNumDir.getAbsolutePath();
        File userNumFile = new File(userNumDirPath, "userNum.txt");
        // 读出保存在SD卡中的串号
        StringBuffer sbuff = new StringBuffer();
        FileInputStream inStream;
        try {
            inStream = new FileInputStream(userNumFile);
            int data;
            while ((data = inStream.read()) != -1) {
                sbuff.append((char) data);
            }
            inStream.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return sbuff.toString();
    }

    // 把串号写入sd卡
    public static void writeUserNum(Context context, String userNum) {
        File userNumDir = StorageUtils.getOrCreateDir(context, ".photocat/userNum");
        if (userNumDir == null) {
            return;
        }
        String userNumDirPath = userNumDir.getAbsolutePath();
        File userNumFile = new File(userNumDirPath, "userNum.txt");

        FileWriter fw;
        try {
            // FileWriter truncates any existing file and encodes with the platform default
            // charset; failures are only logged.
            fw = new FileWriter(userNumFile);
            fw.write(userNum);
            fw.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the EXIF DateTime text, or null when the file cannot be opened or the tag is missing
     * or empty.
     */
    public static String readExifDateTime(String path) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            String dateTime = ei.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(dateTime)) {
                return dateTime;
            }
        }
        return null;
    }

    /**
     * Sets DateTime and rewrites the file's metadata with saveAttributes; errors from opening or
     * saving are only logged.
     */
    public static void writeExifDateTime(String path, String dateTime) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            ei.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            try {
                ei.saveAttributes();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the raw orientation tag text, or null when the file cannot be opened or the tag is
     * missing or empty.
     */
    public static String readExifOrientation(String path) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            String orientation = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(orientation)) {
                return orientation;
            }
        }
        return null;
    }

    /**
     * Follows the same open, set and save sequence as writeExifDateTime, but for the orientation
     * tag. The value is stored exactly as given, without any range check.
     */
    public static void writeExifOrientation(String path, String orientation) {
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        if (ei != null) {
            ei.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            try {
                ei.saveAttributes();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
