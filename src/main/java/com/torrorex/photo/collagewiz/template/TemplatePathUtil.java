/*
 * Builds and maintains file paths: shared directories on external storage, output paths for
 * collages, and the template area under the app's internal files directory. Template archives
 * named by id are unzipped into a destination directory by unzipTemplate. Each entry is checked
 * with isInsideDir, any existing target is replaced through deleteRecursively, and every JSON
 * entry is stamped by updateTemplateJson. getConfigDir and getConfigZipPath build on
 * getTemplateDir, which creates the template directory or repairs it when a file occupies its
 * name.
 */
package com.torrorex.photo.collagewiz.template;

import com.torrorex.photo.decorate.frame2.StringUtils;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util for common path of local file
 */
public final class TemplatePathUtil {

    /**
     * Gets cache dir of Collage
     *
     * @param context Context
     */
    public static File getCollageCacheDir(Context context) {
        return getOrCreateDir(context, "collagewiz/cache");
    }

    /**
     * Uses the external storage root when it is mounted and the internal files directory
     * otherwise. The directory is created with mkdirs, but its result is not checked, so the
     * returned File may not exist.
     */
    public static File getOrCreateDir(Context context, String path) {
        String externalRoot = getExternalStorageRoot();
        if (TextUtils.isEmpty(externalRoot)) {
            externalRoot = context.getFilesDir().getPath();
        }
        String dirPath = externalRoot + File.separator + path;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }


    /**
     * Gets root path of external storage
     */
    public static String getExternalStorageRoot() {
        // Returns null unless the external storage state is exactly MEDIA_MOUNTED; a read-only
        // mount also gives null.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
                ? Environment.getExternalStorageDirectory().getAbsolutePath() : null;
    }

    /**
     * Gets ralralia photos dir, filePath = [external storage root]/ralraliaPhotos
     * */
    public static String getRalraliaPhotosDir() {
        // Null when external storage is not mounted. mkdir creates only this one level directly
        // under the storage root, and its result is not checked.
        String externalRoot = getExternalStorageRoot();
        String dirPath = null;
        if (!TextUtils.isEmpty(externalRoot)) {
                dirPath = externalRoot + File.separator +"ralraliaPhotos";
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdir();
            }
        }
        return dirPath;
    }

    /**
     * 在toolwizPhotos目录下生成一个新的拼图文件路径
     * */
    public static String createCollageFilePath(){
        String path = getRalraliaPhotosDir();

        if(StringUtils.isEmpty(path)){
            return null;
        }
        long currentTime = System.currentTimeMillis();
        // The name is "collage" plus the current milliseconds plus ".jpg", so two calls within the
        // same millisecond produce the same path.
        String fileName="collage"+currentTime+".jpg";

        return path + File.separator + fileName;
    }
    /**
     * 检测一个路径下的目录、文件是否可写
     * */
    public static boolean canWriteToDir(String path){
        // Probes by creating a file named after the current milliseconds and deleting it again.
        // createNewFile returns false if such a file already exists, and any exception is logged
        // and counts as not writable.
        File dir = new File(path);
        long currentTime = System.currentTimeMillis();
        String fileName = currentTime + ".txt";
        File probeFile = new File(dir, fileName);
        boolean result = false;
        try {
            result = probeFile.createNewFile();
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(result){
            probeFile.delete();
        }

        return result;
    }

    /**
     * Returns <filesDir>/template. It is created when missing; when a plain file holds the name,
     * that file is deleted and the directory created in its place. Null is returned if any step
     * fails.
     */
    public static String getTemplateDir(Context context) {
        String templateDir = null;

        File filesDir = context.getFilesDir();
        if (filesDir != null) {
            String filesDirPath = filesDir.getPath();
            if (!TextUtils.isEmpty(filesDirPath)) {
                templateDir = filesDirPath + File.separator + "template";

                File dir = new File(templateDir);
                if (!dir.exists()) {
                    boolean ret = dir.mkdirs();

                    if (!ret) {
                        templateDir = null;
                    }


                } else if (!dir.isDirectory()) {
                    boolean ret = dir.delete();

                    if (ret) {
                        ret = dir.mkdirs();

                        if (!ret) {
                            templateDir = null;
                        }
                    } else {
                        templateDir = null;
                    }
                }
            }
        }

        return templateDir;
    }

    /**
     * For zipId 12 this gives <filesDir>/template/template12.zip, or null without a context or
     * template directory.
     */
    public static String getTemplateZipPath(Context context, int zipId) {
        String zipPath = null;

        if (context != null) {
            String templateDir = getTemplateDir(context);
            if (!TextUtils.isEmpty(templateDir)) {
                zipPath = templateDir + File.separator + "template" + zipId + ".zip";
            }
        }

        return zipPath;
    }

    /**
     * Deletes depth first and stops at the first child that fails, leaving the rest of the tree in
     * place. A path that does not exist returns false.
     */
    public static boolean deleteRecursively(File tempDir) {
        boolean result = false;

        if (tempDir.isDirectory()) {
            String[] children = tempDir.list();
            for (int i = 0; i < children.length; i++) {
                boolean ret = deleteRecursively(new File(tempDir, children[i]));
                if (!ret) {
                    return false;
                }
            }
        }

        result = tempDir.delete();

        return result;
    }

    /**
     * Extracts every entry under dstPath and returns true only after all of them succeed. Any
     * early failure returns false and leaves entries already written in place. I/O exceptions
     * propagate to the caller, and the archive is deleted only on full success when
     * isDeleteZipFile is set.
     */
    public static boolean unzipTemplate(String templateZipPath, String dstPath, int templateId, boolean isDeleteZipFile)
            throws Exception {
        boolean result = false;

        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(templateZipPath));
        try {
        File baseDir = new File(dstPath + File.separator);
        ZipEntry zipEntry = zipInputStream.getNextEntry();
        for (; zipEntry != null; zipEntry = zipInputStream.getNextEntry()) {
            String curEntryName = zipEntry.getName();
            if (zipEntry.isDirectory()) {
                // Directory entry names end with a separator, which is removed before the File is
                // built.
                curEntryName = curEntryName.substring(0, curEntryName.length() - 1);
                File tempDir = new File(dstPath + File.separator + curEntryName);
                // An entry whose canonical path resolves outside dstPath, such as "../x", ends
                // extraction with false before anything is written for it.
                if (!isInsideDir(baseDir, tempDir)) {
                    zipInputStream.close();
                    return result;
                }
                // An existing directory for this entry is deleted recursively and recreated empty,
                // so its earlier contents are dropped.
                if (tempDir.exists()) {
                    boolean ret = false;
                    if (tempDir.isDirectory()) {
                        ret = deleteRecursively(tempDir);
                    } else {
                        ret = tempDir.delete();
                    }

                    if (!ret) {
                        return result;
                    }
                }

                boolean ret = tempDir.mkdirs();
                if (!ret) {
                    return result;
                }
            } else {
                File tempFile = new File(dstPath + File.separator + curEntryName);
                if (!isInsideDir(baseDir, tempFile)) {
                    zipInputStream.close();
                    return result;
                }
                if (tempFile.exists()) {
                    boolean ret = false;
                    if (tempFile.isDirectory()) {
                        ret = deleteRecursively(tempFile);
                    } else {
                        ret = tempFile.delete();
                    }

                    if (!ret) {
                        return result;
                    }
                }

                // The parent directory is created first because file entries may come without
                // separate directory entries; createNewFile fails if the file reappeared in the
                // meantime.
                tempFile.getParentFile().mkdirs();
                boolean ret = tempFile.createNewFile();
                if (!ret) {
                    return result;
                }

                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                try {
                // A JSON entry is read fully into memory and decoded as UTF-8 so
                // updateTemplateJson can stamp it with templateId. It is then written back with
                // the platform default charset of getBytes.
                if(curEntryName.endsWith(".json")){
                    ByteArrayOutputStream jsonBuffer = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int readSize = zipInputStream.read(buffer);
                        if (readSize == -1) {
                            break;
                        }
                        jsonBuffer.write(buffer, 0, readSize);
                    }
                    String updateJson = updateTemplateJson(templateId,jsonBuffer.toString("utf-8"));
                    fileOutputStream.write(updateJson.getBytes());
                }
                else {
                    byte[] buffer = new byte[1024];

                    while (true) {
                        int readSize = zipInputStream.read(buffer);
                        if (readSize == -1) {
                            break;
                        }

                        fileOutputStream.write(buffer, 0, readSize);
                        fileOutputStream.flush();
                    }
                }
                } finally {
                    fileOutputStream.close();
                }
            }
        }

        if (isDeleteZipFile) {
            File zipFile = new File(templateZipPath);
            if (zipFile.exists()) {
                zipFile.delete();
            }
        }

        result = true;
        } finally {
            zipInputStream.close();
        }

        return result;
    }

    /**
     * Compares canonical paths, so "." and ".." segments and symbolic links are resolved first.
     * The target is accepted if it equals the base or starts with the base plus a separator.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        if (targetPath.equals(basePath)) {
            return true;
        }
        // The separator stops sibling names from matching: with base /a/tmp, /a/tmpx/f must not
        // pass a bare prefix test.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return targetPath.startsWith(basePath);
    }

    /**
     * Returns oriJson unchanged when it is not valid JSON, or when template_id already equals
     * templateId. Otherwise a differing template_id is replaced, and download_time is set to the
     * current milliseconds. A document without template_id only gains download_time.
     */
    public static String updateTemplateJson(int templateId, String oriJson){
        String result = oriJson;

        try {
            JSONObject json = new JSONObject(oriJson);
            if(json.has("template_id")){
                int id = json.getInt("template_id");
                if(id != templateId){
                    json.put("template_id",templateId);
                }
                else{
                    return result;
                }
            }
            json.put("download_time",System.currentTimeMillis());
            result = json.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取用于保存配置的文件夹路径
     */
    public static String getConfigDir(Context context) {
        // <template>/config is returned only if it already exists as a directory; this method
        // never creates it.
        String configDir = null;

        if (context != null) {
            String templateDir = getTemplateDir(context);
            if (!TextUtils.isEmpty(templateDir)) {
                configDir = templateDir + File.separator + "config";
                File dir = new File(configDir);
                if (!dir.exists() || !dir.isDirectory()) {
                    configDir = null;
                }
            }
        }
        return configDir;
    }

    /**
     * 获取用于保存配置的压缩文件的路径
     */
    public static String getConfigZipPath(Context context) {
        String configZipPath = null;

        if (context != null) {
            String templateDir = getTemplateDir(context);
            if (!TextUtils.isEmpty(templateDir)) {
                configZipPath = templateDir + File.separator + "config" + ".zip";
                File file = new File(configZipPath);
                // An existing config.zip is deleted and recreated as an empty file, so callers
                // start writing into a fresh file. Null is returned if either step fails; when no
                // file exists, the path is returned without creating it.
                if (file.exists()) {
                    try {
                        boolean ret = file.delete();
                        if (!ret) {
                            return configZipPath = null;
                        }

                        ret = file.createNewFile();
                        if (!ret) {
                            return configZipPath = null;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return configZipPath = null;
                    }
                }
            }
        }
        return configZipPath;
    }
}
