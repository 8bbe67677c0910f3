/*
 * Resolves and creates app directories on external storage, falling back to the app's internal
 * files directory when external storage is not mounted. It finds a removable card by probing fixed
 * paths and parsing the output of the mount command. It also turns URIs into file paths, copies
 * files and streams, names generated files from the current time, keeps a small text value in a
 * file, and reads and writes single EXIF tags. The card search result is cached in extSdCardPath
 * by getExtSdPath and reused by isOnExtSdCard. Most errors are printed and become null, false or
 * empty results rather than being thrown.
 */
package com.ralralia.photo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.torrorex.photo.PhotoConfig;
import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.myphoto.R;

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

/**
 * 封装关于存储路径的方法
 */
public class StorageUtils2 {

    /**
     * Cached removable-card path; null means no search has run yet, and any later result, even an
     * empty string, is kept for subsequent calls.
     */
    private static String extSdCardPath = null;

    /**
     * Absolute path of the hidden directory resolved by getStorageDir, which creates it if
     * missing.
     */
    public static String getPhotoCatPath(Context context) {
        File file = getStorageDir(context, ".photocat");
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * 获取 sdcard 路径
     */
    public static String getSdCardPath() {
        String sdCardPath = null;
        // SD 卡是否可用
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        // Stays null when external storage is not mounted, which callers use to pick a fallback.
        if (sdCardExist) {
            sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sdCardPath;
    }

    /**
     * 获取缓存文件夹的路径
     */
    public static String getCachePath() {
        String cachePath = "";

        // The directory is created when missing; the path is returned whatever mkdirs reports.
        cachePath = com.torrorex.photo.prefs.cache.CacheDirs.getCacheDirPath();

        File file = new File(cachePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return cachePath;
    }

    /**
     * 获取项目的根文件夹的路径
     */
    public static String getAppDirPath() {
        String path = null;
        String sdCardPath = getSdCardPath();

        if (!TextUtils.isEmpty(sdCardPath)) {
            // Creates only this one level with mkdir because its parent is the external storage
            // root; the result stays null when storage is not mounted.
            path = sdCardPath + File.separator + "ralraliaPhoto";
            File file = new File(path);

            if (!file.exists()) {
                file.mkdir();
            }
        }
        return path;
    }

    /**
     * 获取压缩文件夹的路径
     */
    public static String getCompressDirPath() {
        String path = "";
        String appDirPath = getAppDirPath();

        // Without mounted external storage there is no compress directory, and null is returned.
        if (TextUtils.isEmpty(appDirPath)) {
            return null;
        } else {
            path = appDirPath + "/compress";
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    /**
     * 查找外部SD卡的目录
     */
    public static String findExtSdPath() {
        String extSdCard = "";
        // Returns an empty string at once when the primary external storage is not mounted.
        if (!Environment.MEDIA_MOUNTED.equalsIgnoreCase(Environment
                .getExternalStorageState())) {
            return "";
        }

        String externalSdCard = getSdCardPath();

        // 预测可能的外部SD卡的位置
        if (externalSdCard.contains("storage")) {
            extSdCard = "/storage/extSdCard";
            if (new File(extSdCard).exists())
                return extSdCard;
            extSdCard = "/storage/sdcard1";
            if (new File(extSdCard).exists())
                return extSdCard;
            extSdCard = "/storage/ext_sd";
            if (new File(extSdCard).exists())
                return extSdCard;
            extSdCard = "/storage/ext_sd";
        }

        // 通过读取系统挂载信息得到外部SD卡!
        Process proc = null;
        try {
            Runtime runtime = Runtime.getRuntime();
            // Each line of the mount output holds device, mount point, type and options separated
            // by spaces, so column 1 is the mount point.
            proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            while ((line = br.readLine()) != null) {
                // Lines mentioning secure or asec are skipped, so those mounts never become
                // candidates.
                if (line.contains("secure"))
                    continue;
                if (line.contains("asec"))
                    continue;

                // The fat match also covers vfat. The loop stops at the first such mount point
                // that differs from the primary path and contains card; otherwise later fat or
                // fuse lines overwrite the candidate.
                if (line.contains("fat")) {
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        String element = columns[1];
                        extSdCard = element;
                        if (!externalSdCard.equalsIgnoreCase(element)
                                && element.toLowerCase().contains("card")) {
                            break;
                        }
                    }
                } else if (line.contains("fuse")) {
                    // A fuse mount point is recorded but never ends the loop, so a later line can
                    // replace it.
                    String columns[] = line.split(" ");
                    if (columns != null && columns.length > 1) {
                        String element = columns[1];
                        extSdCard = element;
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            // The child process is destroyed whether reading finished or failed.
            if (proc != null) {
                proc.destroy();
            }
        }

        // A candidate that does not exist on disk, or that equals the primary storage path, is
        // reset to an empty string.
        if (!extSdCard.equalsIgnoreCase("")) {

            // 检查该目录是否存在
            File externalSdCardDir = new File(extSdCard);
            if (!externalSdCardDir.exists()) {
                extSdCard = "";
            }

        }

        if (externalSdCard.equals(extSdCard)) {
            extSdCard = "";
        }

        return extSdCard;
    }

    /**
     * URIs with no scheme or the file scheme return their path, and content URIs return the
     * MediaStore DATA column of the first row; any other scheme, a null URI or an empty cursor
     * gives null.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String result = null;
        if (contentUri != null) {
            String scheme = contentUri.getScheme();
            if (scheme == null)
                result = contentUri.getPath();
            else if ("file".equals(scheme)) {
                result = contentUri.getPath();
            } else if ("content".equals(scheme)) {

                Cursor cursor = context.getContentResolver().query(contentUri, new String[]{Media.DATA}, null,
                        null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(Media.DATA);
                        if (index > -1) {
                            result = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return result;
    }

    /**
     * 获取外部SD卡的目录
     */
    public static String getExtSdPath() {
        // Runs the mount scan on first use only; later calls return the cached value.
        if (extSdCardPath == null)
            extSdCardPath = findExtSdPath();
        return extSdCardPath;
    }

    /**
     * 判断路径filePath是否位于外部SD卡下！
     */
    public static boolean isOnExtSdCard(String filePath) {
        if (TextUtils.isEmpty(filePath))
            return false;
        String extSdCardPath = getExtSdPath();

        if (StringUtils.isEmpty(extSdCardPath)) {
            return false;
        } else {
            // Uses contains, so the card path may match anywhere in filePath, not only as a
            // prefix.
            return filePath.contains(extSdCardPath);
        }
    }

    private String getFilePathFromUri(Context context, Uri uri) {
        String filePath = null;
        // Checks the file prefix on the URI string; for other URIs it queries the resolver and
        // falls back to the URI path when no cursor comes back.
        if (uri.toString().startsWith("file:")) {
            filePath = uri.getPath();
        } else {
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor == null) {
                filePath = uri.getPath();
            } else {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(Media.DATA);
                if (index >= 0) {
                    filePath = cursor.getString(index);
                    cursor.close();
                }
            }
        }
        return filePath;
    }

    /**
     * A MIME type is derived only for file URIs. Content URIs pass a null "mimeType" extra, and
     * the intent type is set to the same value.
     */
    public static void setAsWallpaper(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        String mimeType = null;
        // When the path ends with PhotoConfig.sFileSuffix, everything from the last dot is removed
        // before the extension is read. If that suffix is a single dotted extension, photo.png
        // plus the suffix is cut back to photo.png, giving png.
        if (uri.getScheme().equals("file")) {
            String path = uri.getPath();
            if (path.endsWith(PhotoConfig.sFileSuffix)) {
                path = path.substring(0, path.lastIndexOf('.'));
            }
            int lastDot = path.lastIndexOf('.');
            String extension = path.substring(lastDot + 1).toLowerCase();
            // With no dot left the MIME type stays null; MimeTypeMap also returns null for an
            // unknown extension.
            mimeType = (lastDot != -1) ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;
        }
        intent.setDataAndType(uri, mimeType);
        intent.putExtra("mimeType", mimeType);
        // Grants the chosen app read access to the URI, which a content URI needs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getText(R.string.txt_sort_set_wallpaper)));
    }

    /**
     * Overwrites newFile with the contents of oldFile through a 1 MiB buffer; when any step
     * throws, both streams are closed and false is returned.
     */
    public static boolean copyFile(File oldFile, File newFile) {
        InputStream ins = null;
        OutputStream os = null;
        try {
            ins = new FileInputStream(oldFile);
            os = new FileOutputStream(newFile);

            byte[] buffer = new byte[1024 * 1024];
            int byteRead = 0;
            while ((byteRead = ins.read(buffer)) > 0) {
                os.write(buffer, 0, byteRead);
            }
            ins.close();
            os.close();
            return true;
        } catch (Exception e) {
            try {
                if (ins != null) {
                    ins.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the rest of in into newFile through a 1 KiB buffer, overwriting the file; only the
     * output stream is closed, so the caller still owns in and must close it.
     */
    public static boolean writeStreamToFile(InputStream in, File newFile) {
        OutputStream os = null;
        try {
            os = new FileOutputStream(newFile);

            byte[] buffer = new byte[1024];
            int byteRead = 0;
            while ((byteRead = in.read(buffer)) > 0) {
                os.write(buffer, 0, byteRead);
            }
            os.close();
            return true;
        } catch (Exception e) {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Joins a 14-digit time stamp, a random number from 10000 to 99999 and the old extension;
     * nextDouble() stays below 1, so rand*90000 stays under 90000 and the sum keeps five digits.
     */
    public static String generateImageName(String oldName) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date now = new Date();
        String timeStr = df.format(now);
        Random rand = new Random();
        int randBit = (int) (rand.nextDouble() * 90000) + 10000;

        String extension = "";
        // Only jpg, png and gif are kept, matched case-insensitively and written in lower case, so
        // a name ending in .JPG yields .jpg and any other name gets no extension.
        if (oldName.toLowerCase().endsWith(".jpg")) {
            extension = ".jpg";
        } else if (oldName.toLowerCase().endsWith(".png")) {
            extension = ".png";
        } else if (oldName.toLowerCase().endsWith(".gif")) {
            extension = ".gif";
        }
        return timeStr + randBit + extension;
    }

    /**
     * Nested apks directory resolved and created by getStorageDir.
     */
    public static String getApkDirPath(Context context) {
        File file = getStorageDir(context, "photocat/apks");
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Same time-plus-random naming as generateImageName, always ending in .apk.
     */
    public static String generateApkName() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date now = new Date();
        String timeStr = df.format(now);
        Random rand = new Random();
        int randBit = (int) (rand.nextDouble() * 90000) + 10000;
        return timeStr + randBit + ".apk";
    }

    /**
     * Resolves path under external storage, or under the internal files directory when
     * getSdCardPath gives null or empty, and creates it if missing; the File returned is never
     * null even if creation did not succeed.
     */
    public static File getStorageDir(Context context, String path) {
        String sdPath = getSdCardPath();
        String dirPath = TextUtils.isEmpty(sdPath) ? context.getFilesDir().getPath() : sdPath;
        String subPath = dirPath + File.separator + path;
        File file = new File(subPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPhotoCatDir(Context context) {
        String sdPath = getSdCardPath();
        // Tests for null only, which is the value getSdCardPath returns when storage is unmounted.
        String dirPath = sdPath == null ? context.getFilesDir().getPath() : sdPath;
        String subPath = dirPath + File.separator + ".photocat";
        File file = new File(subPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 读userNum值
     */
    public static String readUserNum(Context context) {
        String userNums = null;
        // readUserNum and writeUserNum share the file userNum.txt inside this directory.
        File file = getStorageDir(context, ".photocat/userNum");
        if (file == null) {
            return null;
        }
        String filename = "userNum.txt";
        String path = file.getAbsolutePath();
        File numberFile = new File(path, filename);
        StringBuffer sb = new StringBuffer();

        try {
            FileInputStream fin = new FileInputStream(numberFile);
            int c;
            // Reads one byte at a time and casts each to a char, so only single-byte characters
            // come back unchanged; a missing or unreadable file yields an empty string.
            while ((c = fin.read()) != -1) {
                sb.append((char) c);
            }
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        userNums = sb.toString();
        return userNums;
    }

    public static void writeUserNum(Context context, String userNum) {
        File file = getStorageDir(context, ".photocat/userNum");
        if (file == null) {
            return;
        }
        String filename = "userNum.txt";
        String path = file.getAbsolutePath();
        File numberFile = new File(path, filename);
        try {
            // FileWriter replaces any earlier content and encodes with the platform default
            // charset.
            FileWriter fw = new FileWriter(numberFile);
            fw.write(userNum);
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw DateTime tag, which EXIF stores as yyyy:MM:dd HH:mm:ss, matching
     * DateUtils2.FORMAT_DATE_TIME_COLON; null when the file cannot be read or the tag is missing
     * or empty.
     */
    public static String getExifDateTime(String filePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            String dateTime = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(dateTime)) {
                return dateTime;
            }
        }
        return null;
    }

    public static void setExifDateTime(String filePath, String dateTime) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            // saveAttributes rewrites the file; an IOException there is printed, and the new value
            // may not be stored.
            exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getExifOrientation(String filePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            // Returns the orientation code as text, for example 1 for normal, or null when the
            // file is unreadable or the tag is absent.
            String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(orientation)) {
                return orientation;
            }
        }
        return null;
    }

    public static void setExifOrientation(String filePath, String orientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            // The new text value is written to the file straight away by saveAttributes, and
            // failures are only printed.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds text of the form F/number, focal length in mm and ISO-value, joined by two spaces,
     * with each part added only if its tag has a value. If an earlier part is missing the text
     * begins with the spaces, and an unreadable file gives an empty string.
     */
    public static String getExifSummary(String uriName) {
        String exifSummary = "";
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(uriName);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (exif != null) {
            // 光圈
            String fnumber = exif.getAttribute(ExifInterface.TAG_F_NUMBER);
            if (!TextUtils.isEmpty(fnumber)) {
                exifSummary = exifSummary + "F/" + fnumber;
            }
            // 焦距
            String focallen = exif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH);
            if (!TextUtils.isEmpty(focallen)) {
                try {
                    // The focal length is a rational, so 43/10 becomes 43 / 10 = 4.3 and the text
                    // 4.3mm. A value without a slash, or with one at the start, adds nothing.
                    // Non-integer parts throw NumberFormatException, which is printed, and the
                    // focal length is skipped.
                    if (focallen.contains("/")) {
                        int position = focallen.indexOf("/");
                        if (position > 0) {
                            String numerator = focallen.substring(0, position);
                            String denominator = focallen.substring(position + 1, focallen.length());
                            exifSummary = exifSummary + "  " + ((float) Integer.valueOf(numerator) / Integer.valueOf(denominator))
                                    + "mm";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // ISO
            String isospeed = exif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            if (!TextUtils.isEmpty(isospeed)) {
                exifSummary = exifSummary + "  ISO-" + isospeed;
            }
        }
        return exifSummary;
    }

    public static String getExifModel(String filePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            // Returns the camera model tag, or null when the file is unreadable or the tag is
            // missing or empty.
            String model = exif.getAttribute(ExifInterface.TAG_MODEL);
            if (!TextUtils.isEmpty(model)) {
                return model;
            }
        }
        return null;
    }

    public static String getExifFlash(String filePath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException e1) {
            e1.printStackTrace();
            exif = null;
        }
        if (exif != null) {
            String flash = exif.getAttribute(ExifInterface.TAG_FLASH);
            if (!TextUtils.isEmpty(flash)) {
                // Logs the raw flash value before returning it; null comes back when the file is
                // unreadable or the tag is missing or empty.
                DebugLog.logInfo("123", "flash:" + flash);
                return flash;
            }
        }
        return null;
    }

    public static void saveTextToFile(String filePath, String text) {
        try {
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            // Encodes with the platform default charset and replaces any existing file; failures
            // are only printed.
            fos.write(text.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 14-digit time stamp plus .txt with no random part, so calls within the same second return
     * the same name.
     */
    public static String generateTxtName() {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        Date now = new Date();
        String timeStr = df.format(now);
        String extension = ".txt";
        return timeStr + extension;
    }
}
