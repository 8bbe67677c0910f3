/*
 * Resolves app folders on external storage, falling back to the app's internal files directory
 * when external storage is not mounted. It also copies files and whole folders, re-encodes images
 * through ImageUtils, reads and writes EXIF tags, builds timestamped file names, stores objects
 * with Java serialization and deletes recursively. Most methods catch and print their own
 * exceptions and report failure through a false or null result instead of throwing. The folder
 * helpers build their paths from getExternalStorageDir, so the location they use depends on the
 * mount state at the time of the call.
 */
package com.torrorex.musicalbum.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.torrorex.musicalbum.template.TempletConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class FileUtil {
    /**
     * Absolute external storage root, or null when the storage state is anything other than
     * mounted, for example read-only or removed.
     */
    public static String getExternalStorageDir() {
        String filepath = null;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            File sd = Environment.getExternalStorageDirectory();
            filepath = sd.getAbsolutePath();
        }
        return filepath;
    }


    /**
     * Returns the text from the last dot onward, dot included: "photo.JPG" gives ".JPG". No dot,
     * or a dot only at index 0 as in ".nomedia", gives an empty string; a dot inside a folder name
     * also counts.
     */
    public static String getExtension(String uri) {
        String ext = "";
        int i = uri.lastIndexOf(".");

        if (i > 0) {
            ext = uri.substring(i);
        }
        return ext;
    }


    /**
     * Joins the chosen root with dir and creates any missing levels; the result of mkdirs is not
     * checked, so the returned File may not exist if creation failed.
     */
    public static File getOrCreateAppDir(Context context, String dir) {
        String dirPath;
        String sdPath = getExternalStorageDir();
        if (!TextUtils.isEmpty(sdPath)) {
            dirPath = sdPath;
        } else {
            dirPath = context.getFilesDir().getPath();
        }
        String fullPath = dirPath + File.separator + dir;
        File file = new File(fullPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static String getKeyPath(Context context) {
        File file = getOrCreateAppDir(context, AlbumConstants.KEY_DIR);
        return file == null ? null : file.getAbsolutePath();
    }

    public static String getInvadePath(Context context) {
        File file = getOrCreateAppDir(context, AlbumConstants.INVADE_DIR);
        return file == null ? null : file.getAbsolutePath();
    }

    public static File getCacheDir(Context context) {
        return getOrCreateAppDir(context, AlbumConstants.CACHE_DIR);
    }

    /**
     * Copies bytes through a 1 MB buffer, replacing any existing dist. Returns true only when the
     * whole loop finished; both streams are closed in the finally block whether or not copying
     * succeeded.
     */
    public static boolean copyFile(File src, File dist) {
        boolean done = false;
        FileInputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dist);
            byte[] buffer = new byte[1024 * 1024];
            int length = -1;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            done = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return done;
    }


    /**
     * 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制后路径
     */
    public static void copyPath(Context context, String oldPath, String newPath) throws IOException {
        // Does nothing when the source is missing; the top destination folder is created before
        // recursion starts.
        File src = new File(oldPath);
        File dist = new File(newPath);
        if (src.exists()) {
            if (!dist.exists()) {
                dist.mkdirs();
            }
            copyRecursive(context, oldPath, newPath);
        }
    }

    /**
     * Mirrors the tree by appending each child's name to both paths. Files whose name contains
     * "_thumb" after the first character are decoded and saved again as JPEG; all other files are
     * copied byte for byte through a 512 KB buffer.
     */
    private static void copyRecursive(Context context, String oldPath, String newPath) throws IOException {
        File src = new File(oldPath);
        if (src.isDirectory()) {
            File files[] = src.listFiles();
            for (int i = 0; i < files.length; i++) {
                copyRecursive(context, oldPath + File.separator + files[i].getName(), newPath + File.separator + files[i].getName());
            }
        } else if (src.isFile()) {
            if (src.getName().indexOf("_thumb") > 0) {
                compressImageTo(oldPath, newPath);
            } else {
                DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(oldPath)));
                DataOutputStream dos = null;
                try {
                    dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(newPath)));
                    byte data[] = new byte[1024 * 512];
                    int length;
                    while ((length = dis.read(data)) != -1) {
                        dos.write(data, 0, length);
                    }
                } finally {
                    // The nested finally closes the output stream even when closing the input
                    // throws, so neither handle is left open.
                    try {
                        dis.close();
                    } finally {
                        if (dos != null) {
                            dos.close();
                        }
                    }
                }
            }
        } else {
            System.out.println("请输入正确的文件名或路径名");
        }
    }

    /**
     * When decoding yields null, no output file is written.
     */
    private static void compressImageTo(String src, String dist) {
        Bitmap bmp = ImageUtils.loadBitmapWithRotation(src);
        if (bmp != null) {
            ImageUtils.saveAsJpegWithQuality(bmp, dist, TempletConstants.IMAGE_QUALITY);
        }
    }

    /**
     * The source bitmap is recycled right after scaling and before saving, so only the scaled copy
     * is held during the write; any failure is printed and swallowed.
     */
    public static void scaleImageTo(String src, String dist, float scale) {
        try {
            Bitmap bmp = ImageUtils.loadBitmapWithRotation(src);
            if (bmp != null) {
                Bitmap scaled = ImageUtils.scaleBitmapByFactor(bmp, scale);
                bmp.recycle();
                ImageUtils.saveAsJpegWithQuality(scaled, dist, TempletConstants.IMAGE_QUALITY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the lower-cased text after the last dot, so "a.JPG" gives "jpg". Without a dot, or
     * with the dot last, the input comes back unchanged and not lower-cased; null and empty input
     * are returned as is.
     */
    public static String getExtensionLower(String uri) {
        String ret = uri;
        if (ret != null && ret.length() > 0) {
            int i = ret.lastIndexOf('.');
            if (i > -1 && i < ret.length() - 1) {
                ret = ret.substring(i + 1).toLowerCase();
            }
        }
        return ret;
    }

    /**
     * A fourteen-digit local timestamp plus a random number from 10000 to 99999, then ".jpg" and
     * the configured suffix. nextDouble lies in [0,1), so the product truncates to 0..89999 before
     * 10000 is added.
     */
    public static String createEncryptedFileName() {
        String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        int random = (int) (new Random().nextDouble() * 90000) + 10000;
        return dateStr + random + ".jpg" + AlbumConstants.FILE_SUFFIX;
    }

    /**
     * src is closed only after a full copy, while the file stream is always closed; every
     * exception is swallowed silently and shows only as a false result.
     */
    public static boolean writeStreamToFile(ByteArrayInputStream src, String dist) {
        boolean done = false;
        try {
            OutputStream out = new FileOutputStream(dist);
            try {
                byte[] buffer = new byte[1024];
                int length = -1;
                while ((length = src.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                src.close();
            } finally {
                out.close();
            }
            done = true;
        } catch (Exception e) {
        }
        return done;
    }

    /**
     * Returns latitude, latitude ref, longitude and longitude ref in that order, which is the
     * order writeGpsCoordinates expects. Only a non-empty latitude yields an array, and the other
     * three entries may still be null.
     */
    public static String[] readGpsCoordinates(String src) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String latitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String longitudeRef = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if (latitude != null && !latitude.isEmpty() && latitude.length() > 0) {
                try {
                    return new String[]{latitude, latitudeRef, longitude, longitudeRef};
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * gps needs at least four entries in the read order. Tags are set in memory and reach the file
     * only through saveAttributes, so a failure before it leaves the file unchanged.
     */
    public static void writeGpsCoordinates(String src, String[] gps) {
        try {
            ExifInterface exif = new ExifInterface(src);
            if (exif != null) {
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gps[0]);
                exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gps[1]);
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gps[2]);
                exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gps[3]);
                exif.saveAttributes();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the given strings into an in-memory ExifInterface without saving, then lets getLatLong
     * convert them into decimal degrees in latLong. If they cannot be converted, latLong keeps its
     * old values.
     */
    public static void readGpsLatLong(String src, String[] gps, float[] latLong) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, gps[0]);
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, gps[1]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, gps[2]);
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, gps[3]);
            exif.getLatLong(latLong);
        }
    }

    /**
     * Uses the same name scheme as createPhotoFileName, but keeps the original's extension only
     * when it ends in jpg, png or gif, compared case-insensitively: "A.PNG" yields ".png", and
     * other names get no extension.
     */
    public static String buildPhotoFileName(String oriFileName) {
        String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        int random = (int) (new Random().nextDouble() * 90000) + 10000;
        String ext = "";
        if (oriFileName.toLowerCase().endsWith(".jpg")) {
            ext = ".jpg";
        } else if (oriFileName.toLowerCase().endsWith(".png")) {
            ext = ".png";
        } else if (oriFileName.toLowerCase().endsWith(".gif")) {
            ext = ".gif";
        }
        return dateStr + random + ext;
    }


    public static String createPhotoFileName() {
        String dateStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        int random = (int) (new Random().nextDouble() * 90000) + 10000;
        return dateStr + random + ".jpg";
    }

    /**
     * Raw tag text without parsing; null when the file cannot be opened or the tag is empty.
     */
    public static String getExifDateTime(String src) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String str = exif.getAttribute(ExifInterface.TAG_DATETIME);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return null;
    }

    /**
     * Writes dateTime verbatim, so the caller must supply the EXIF text form.
     */
    public static void setExifDateTime(String src, String dateTime) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Orientation is returned as the stored text, not as an int; null when the tag is absent or
     * the file is unreadable.
     */
    public static String getExifOrientation(String src) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            String str = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
            if (!TextUtils.isEmpty(str)) {
                return str;
            }
        }
        return null;
    }

    public static void setExifOrientation(String src, String orientation) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(src);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exif != null) {
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            try {
                exif.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Resolves file under the same root as getOrCreateAppDir, but only its parent folders are
     * created, never the file itself.
     */
    public static File getOrCreateAppFile(Context context, String file) {

        String dirPath;
        String sdPath = getExternalStorageDir();
        if (!TextUtils.isEmpty(sdPath)) {
            dirPath = sdPath;
        } else {
            dirPath = context.getFilesDir().getPath();
        }
        String fullPath = dirPath + File.separator + file;
        return ensureDirExists(context, new File(fullPath));
    }

    /**
     * For a path that does not exist yet, File.isDirectory is false, so the parent chain is
     * created and the path itself is left for the caller to write.
     */
    public static File ensureDirExists(Context context, File file) {
        if (!file.exists()) {
            if (file.isDirectory()) {
                file.mkdirs();
            } else {
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
            }
        }
        return file;
    }

    /**
     * Overwrites fileName with content using the platform default charset; the writer is closed
     * even when writing fails, and errors are printed.
     */
    public static void writeTextFile(Context context, String fileName, String content) {
        File file = new File(fileName);
        FileWriter writer = null;
        try {
            writer = new FileWriter(file);
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Serializes the whole list as one object with Java serialization, overwriting the file; every
     * element must be Serializable, or an IOException is printed.
     */
    public static void writeList(Context context, String file, List objects) {
        try {
            File f = new File(file);
            ensureDirExists(context, f);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(f));
            try {
                objectOutputStream.writeObject(objects);
                objectOutputStream.flush();
            } finally {
                objectOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the file is missing, unreadable, or holds a class not on the classpath; a stored
     * object that is not a List throws ClassCastException to the caller.
     */
    @SuppressWarnings("rawtypes")
    public static List readList(Context context, String file) {
        try {
            File f = new File(file);
            if (!f.exists()) {
                return null;
            }
            ensureDirExists(context, f);
            ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(f));
            try {
                return (List) objectInputStream.readObject();
            } finally {
                objectInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same format as writeList but for any single object, so readObject can read files
     * written by either method.
     */
    public static void writeObject(Context context, String file, Object obj) {
        try {
            File f = new File(file);
            ensureDirExists(context, f);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(new FileOutputStream(f));
            try {
                objectOutputStream.writeObject(obj);
                objectOutputStream.flush();
            } finally {
                objectOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Object readObject(Context context, String file) {
        try {
            File f = new File(file);
            if (!f.exists()) {
                return null;
            }
            ensureDirExists(context, f);
            ObjectInputStream objectInputStream = new ObjectInputStream(new FileInputStream(f));
            try {
                return objectInputStream.readObject();
            } finally {
                objectInputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole file into one array sized from file.length(); readFully throws EOFException
     * if the file shrinks before the array is filled, and the stream is closed either way.
     */
    public static String readText(File file, String charset) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            new DataInputStream(in).readFully(data);
            return new String(data, charset);
        } finally {
            in.close();
        }
    }

    public static void deleteFile(File file) {
        deletePath(file.getPath());
    }

    /**
     * Exceptions from the walk are printed rather than thrown, so a partial delete is not
     * reported.
     */
    public static void deletePath(String path) {
        try {
            deleteRecursive(new File(path));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Deletes depth-first, children before their folder, because File.delete fails on a non-empty
     * directory; the results of delete are ignored.
     */
    private static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            File[] children = fileOrDirectory.listFiles();
            for (int i = 0; i < children.length; i++) {
                deleteRecursive(new File(children[i].getPath()));
            }
        }
        fileOrDirectory.delete();
    }
}
