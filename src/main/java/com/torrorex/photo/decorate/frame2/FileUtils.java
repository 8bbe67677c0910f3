/*
 * Resolves and creates the app's storage folders and builds file paths inside them.
 * External-storage folders are used when storage is mounted, otherwise the internal files
 * directory; frame, sticker and config folders are always internal. The path getters return null
 * rather than throwing when a folder cannot be made. unzip extracts a zip archive into a target
 * folder: it replaces existing entries, refuses entries that resolve outside that folder, and
 * passes each JSON entry through setFrameId. deleteRecursively does the clearing that unzip needs.
 */
package com.torrorex.photo.decorate.frame2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.torrorex.photo.editor.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUtils {

    public static File getCacheDir(Context context) {
        // Always returns a non-null File, but the directory may still be missing if creating it
        // failed.
        return getAppDir(context, "sharewiz/cache");
    }

    public static String getExternalStorageRoot() {
        // Stays null, not empty, when storage is not mounted; callers test the result with
        // isEmpty.
        String sdcardRoot = null;
        String sdState = Environment.getExternalStorageState();
        if (sdState.equals(Environment.MEDIA_MOUNTED)) {
            sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return sdcardRoot;
    }

    /**
     * Falls back to internal storage when external storage is not mounted. A failed mkdirs is
     * ignored, so the returned directory may not exist.
     */
    public static File getAppDir(Context context, String name) {
        String cachePath = null;
        String path = getExternalStorageRoot();
        if (TextUtils.isEmpty(path)) {
            cachePath = context.getFilesDir().getPath();
        } else {
            cachePath = path;
        }
        path = cachePath + File.separator + name;
        File cacheDir = new File(path);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static boolean isDirWritable(String dirName) {
        File dir = new File(dirName);
        // A file that already exists makes createNewFile return false, and that case reads as not
        // writable.
        String fileName = System.currentTimeMillis() + ".txt"; // create a temporary file in the dir
        File file = new File(dir, fileName);
        boolean isWriteable = false;
        try {
            isWriteable = file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isWriteable) {
            // The probe file is deleted only when this call created it.
            file.delete();
        }
        return isWriteable;
    }

    public static String buildJpgPath() {
        String pathDir = FileUtil.getPhotoOutputDir();
        // Storage availability is checked through FileUtil, not through this class. No separator
        // is added, so pathDir must already end with one, and two calls in the same millisecond
        // get the same path.
        if (StringUtils.isEmpty(FileUtil.getExternalStorageRoot())) {
            return null;
        }
        return pathDir + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Returns the internal frame folder. It creates the folder if missing and replaces a plain
     * file of that name with a folder; if any of those steps fails, it returns null.
     */
    public static String getFrameDir(Context ctx) {
        File filesDir = ctx.getFilesDir();
        String result = null;
        if (filesDir != null) {
            String dir = filesDir.getPath();
            if (!TextUtils.isEmpty(dir)) {
                String modulePath = dir + File.separator + "frame";
                File file = new File(modulePath);
                if (!file.exists()) {
                    if (file.mkdirs()) {
                        result = modulePath;
                    }
                } else {
                    if (!file.isDirectory()) {
                        if (file.delete() && file.mkdirs()) {
                            result = modulePath;
                        }
                    } else {
                        result = modulePath;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Follows the same create-or-replace rules as getFrameDir, for a folder named sticker.
     */
    public static String getStickerDir(Context ctx) {
        String result = null;
        String dir = ctx.getFilesDir().getPath();
        if (!TextUtils.isEmpty(dir)) {
            String modulePath = dir + File.separator + "sticker";
            File file = new File(modulePath);
            if (!file.exists()) {
                if (file.mkdirs()) {
                    result = modulePath;
                }
            } else {
                if (!file.isDirectory()) {
                    if (file.delete() && file.mkdirs()) {
                        result = modulePath;
                    }
                } else {
                    result = modulePath;
                }
            }
        }
        return result;
    }

    public static String getFrameZipPath(Context ctx, int frameId) {
        if (null == ctx) {
            return null;
        }
        String dir = getFrameDir(ctx);
        if (StringUtils.isEmpty(dir)) {
            return null;
        }
        // Example: frameId 12 gives the frame folder plus frame12.zip.
        return dir + File.separator + "frame" + frameId + ".zip";
    }

    public static String getConfigZipPath(Context ctx) {
        if (null == ctx) {
            return null;
        }
        String dir = getFrameDir(ctx);
        if (StringUtils.isEmpty(dir)) {
            return null;
        }
        // An existing config.zip is deleted and recreated as an empty file, or null is returned if
        // that fails. A missing file is not created; only its path is returned.
        String path = dir + File.separator + "config.zip";
        File file = new File(path);
        if (file.exists()) {
            try {
                return file.delete() && file.createNewFile() ? path : null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return path;
        }
    }

    /**
     * Unlike the other getters, this one never creates its folder: it returns the path only when
     * config already exists as a directory under the frame folder.
     */
    public static String getConfigDir(Context ctx) {
        String result = null;
        if (ctx != null) {
            String dir = getFrameDir(ctx);
            if (!StringUtils.isEmpty(dir)) {
                String modulePath = dir + File.separator + "config";
                File file = new File(modulePath);
                if (file.exists() && file.isDirectory()) {
                    result = modulePath;
                }
            }
        }
        return result;
    }

    public static String getStickerZipPath(Context ctx, int stickerId) {
        if (null == ctx) {
            return null;
        }
        String dir = getStickerDir(ctx);
        if (StringUtils.isEmpty(dir)) {
            return null;
        }
        return dir + File.separator + "sticker" + stickerId + ".zip";
    }
    /**
     * Creates an apks folder under the tool directory and returns apks/<appName>.apk inside it;
     * the result is null when external storage is unavailable.
     */
    public static String getApkPath(Context ctx, String appName) {
        String apkPath = null;
        String toolDirPath = getToolDir();
        if (TextUtils.isEmpty(toolDirPath)) {
            apkPath = null;
        } else {
            File basePath = new File(toolDirPath + "/apks");
            if (!basePath.exists()) {
                basePath.mkdirs();
            }
            apkPath = basePath.getAbsolutePath() + File.separator + appName + ".apk";
        }
        return apkPath;
    }

    public static String getToolDir() {
        String basePath = getExternalStorageRoot();
        String toolDirPath = null;
        if (!TextUtils.isEmpty(basePath)) {
            // Only the last folder level is created here, using mkdir rather than mkdirs.
            toolDirPath = basePath + File.separator + "ralraliaPhoto";
            File file = new File(toolDirPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return toolDirPath;
    }

    /**
     * Deletes depth-first and stops at the first failure, leaving the rest in place. Returns true
     * only if file itself was deleted.
     */
    public static boolean deleteRecursively(File file) {
        // Starts as true, so a plain file or an empty directory goes straight to delete.
        boolean deleted = true;
        if (file.isDirectory()) {
            String list[] = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!(deleted = deleteRecursively(new File(file, list[i])))) {
                    break;
                }
            }
        }

        if (deleted) {
            deleted = file.delete();
        }

        return deleted;
    }

    public static boolean deleteFile(String path) {
        File f = new File(path);
        return f.delete();
    }

    /**
     * 实现解压，根据部分解压需求，我们需要兼容以下几种情况：
     * 1. 终极目录不存在，需要创建目录
     * 2. 终极目录本身已经存在，且为目录，则需要把原有目录里的东西都删除，然后建立新的目录
     * 3. 终极目录本身已经存在，但不是目录，则直接删除旧的文件，然后建立新的目录和新的文件
     *
     * @param frameId 写入json配置中的相框id
     * @return 全部解压成功时为true，有条目无法创建时为false
     */
    public static boolean unzip(String srcZipPath, String dstZipDirectory, int frameId, boolean deleteSrcZip) throws Exception {
        // The outer finally closes this stream on every exit, including each early false return
        // and any thrown exception.
        ZipInputStream zis = new ZipInputStream(new FileInputStream(srcZipPath));
        // Stays false on every early return, so one entry that cannot be placed stops the whole
        // extraction. Entries already extracted stay on disk.
        boolean result = false;
        try {
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                // Directory entry names end with a slash, which is cut off; for example, img/
                // becomes img.
                String nodeName = name.substring(0, name.length() - 1);
                File nodeFile = new File(dstZipDirectory + File.separator + nodeName);
                // Any entry whose canonical path falls outside the target folder, such as a name
                // with ../ segments, stops extraction with false.
                if (!isInsideDir(dstZipDirectory, nodeFile)) {
                    return result;
                }
                // An existing node with the same name, file or folder, is removed first so that
                // mkdirs starts clean; this also deletes anything already inside it.
                if (nodeFile.exists()) {
                    boolean removed = false;
                    if (nodeFile.isDirectory()) {
                        if (deleteRecursively(nodeFile)) {
                            removed = true;
                        }
                    } else {
                        if (nodeFile.delete()) {
                            removed = true;
                        }
                    }
                    if (!removed) return result;
                }
                if (!nodeFile.mkdirs()) {
                    return result;
                }
            } else {
                // The parent folder must already exist, for example from an earlier directory
                // entry; otherwise createNewFile throws an IOException that propagates to the
                // caller.
                File file = new File(dstZipDirectory + File.separator + name);
                if (!isInsideDir(dstZipDirectory, file)) {
                    return result;
                }
                if (file.exists()) {
                    boolean removed = false;
                    if (file.isDirectory()) {
                        if (deleteRecursively(file)) {
                            removed = true;
                        }
                    } else {
                        if (file.delete()) {
                            removed = true;
                        }
                    }
                    if (!removed) {
                        return result;
                    }
                }
                if (!file.createNewFile()) {
                    return result;
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                ByteArrayOutputStream jsonBytes = new ByteArrayOutputStream();
                // JSON entries are read fully into memory so setFrameId can rewrite them before
                // they are written; other entries are copied in 1 KB chunks.
                if (name.endsWith(".json")) {
                    byte buff[] = new byte[1024];
                    int count = 0;
                    while ((count = zis.read(buff)) != -1) {
                        jsonBytes.write(buff, 0, count);
                    }
                    // The JSON text is decoded as UTF-8 before parsing.
                    String content = jsonBytes.toString("utf-8");
                    fos.write(setFrameId(frameId, content).getBytes());
                } else {
                    byte buff[] = new byte[1024];
                    int count = 0;
                    while ((count = zis.read(buff)) != -1) {
                        fos.write(buff, 0, count);
                        fos.flush();
                    }
                }
                } finally {
                    fos.close();
                }

            }
        }
        // The source archive is deleted only after every entry has succeeded; a failed delete is
        // ignored and the result is still true.
        if (deleteSrcZip) {
            File file = new File(srcZipPath);
            if (file.exists()) {
                file.delete();
            }
        }
        result = true;
        return result;
        } finally {
            zis.close();
        }
    }

    /**
     * Compares canonical paths, so .. segments and symbolic links are resolved first. The
     * separator is added to the prefix so that a sibling such as frame2 does not pass as being
     * inside frame. A target equal to the base counts as inside.
     */
    private static boolean isInsideDir(String baseDir, File file) throws IOException {
        String base = new File(baseDir + File.separator).getCanonicalPath();
        String target = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Returns the input unchanged when the stored id already matches, or when parsing fails.
     * Example: {"frame_id":3} with frameId 5 becomes {"frame_id":5}. Without a frame_id key, no id
     * is added, but the JSON is still returned re-serialized.
     */
    public static String setFrameId(int frameId, String frameJson) {
        JSONObject jsonObject = null;
        String result = frameJson;
        try {
            jsonObject = new JSONObject(frameJson);
            if (jsonObject.has("frame_id")) {
                int storedId = jsonObject.getInt("frame_id");
                if (storedId == frameId) {
                    return frameJson;
                }
                jsonObject.put("frame_id", frameId);
            }
            result = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
