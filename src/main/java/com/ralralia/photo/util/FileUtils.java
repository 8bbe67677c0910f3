/*
 * Copies, writes, deletes, renames and creates files and directories, first with plain java.io
 * calls. When those fail, it falls back to the storage access framework on Lollipop and later, or
 * to MediaStore content-provider calls on KitKat. The Lollipop route goes through getDocumentFile.
 * That method picks one of the tree uris stored in SettingsPrefs and turns it into an absolute
 * path via getTreeUriPath, getVolumePathByUuid and the tree document id. It then walks the
 * target's remaining path segments with DocumentFile.findFile. moveFile and moveFileKeepDate are
 * built from copyFile and deleteFile, so both fallback chains apply to them.
 */
package com.ralralia.photo.util;

import com.torrorex.wallpaperclient.util.MediaFileUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.provider.DocumentFile;

import com.torrorex.photo.anim.ToastUtil;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.privacylib.image.SdkVersion;
import com.torrorex.photo.privacylib.image.SettingsPrefs;
import com.torrorex.photo.privacylib.image.StorageVolumes;
import com.ralralia.myphoto.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Date;

public abstract class FileUtils {

    /**
     * Volume id that tree document ids use for the primary volume; getVolumePathByUuid compares
     * the requested id with it for the primary volume instead of a uuid.
     */
    private static final String PRIMARY_VOLUME_NAME = "primary";

    /**
     * On Lollipop and later context must be an Activity because of the cast; on KitKat show_tip
     * chooses between the tip and a failure toast, and older versions always get the toast.
     */
    public static void requestStorageAccess (Context context, boolean show_tip){
        if (SdkVersion.isLollipopOrLater()){
            AppHelper.showStorageTipWithAction((Activity) context);
        }else if (SdkVersion.isKitKat()){
            if (show_tip){
                AppHelper.showStorageTip(context);
            }else{
                ToastUtil.showLong(context, R.string.txt_operation_failure);
            }
        }else{
            ToastUtil.showLong(context, R.string.txt_operation_failure);
        }
    }

    /**
     * canWriteFile probes the target first and creates its parent directories as a side effect.
     * Only when that probe fails does the copy go through writeStreamToFile and its provider
     * fallbacks; an exception opening the source leaves the result false.
     */
    public static boolean copyFile (Context context, File sourceFile, File targetFile){
        boolean ret = false;
        if (canWriteFile(targetFile)){
            ret = StorageUtils2.copyFile(sourceFile, targetFile);
        }else{
            try {
                ret = writeStreamToFile(context, new FileInputStream(sourceFile), targetFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * Returns null when every route fails; the caller owns and must close a non-null stream.
     */
    public static OutputStream openOutputStream(Context context, File targetFile){
        OutputStream os = null;
        try {
            os = new FileOutputStream(targetFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the plain FileOutputStream could not be opened; before KitKat nothing
        // else is tried.
        if (os == null){
            try{
                if (SdkVersion.isLollipopOrLater()) {
                    DocumentFile df = getDocumentFile(context, targetFile, false, true);
                    if(df != null){
                        os = context.getContentResolver().openOutputStream(df.getUri());
                    }
                } else if (SdkVersion.isKitKat()){
                    Uri uri = MediaFileUtils.getMediaUriByPath(context, targetFile.getAbsolutePath());
                    os = context.getContentResolver().openOutputStream(uri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return os;
    }

    /**
     * Tries the plain StorageUtils2 write first and returns true at once if it succeeds. Otherwise
     * it copies the stream into a provider-opened output, returning false if no tree document
     * resolves on Lollipop or later, or if any read or write throws.
     */
    public static boolean writeStreamToFile(Context context, InputStream is, File targetFile) {
        boolean ret = true;
        if (StorageUtils2.writeStreamToFile(is, targetFile)){
            return true;
        }
        OutputStream os = null;
        try {
            if (SdkVersion.isLollipopOrLater()) {
                DocumentFile df = getDocumentFile(context, targetFile, false, true);
                if(df != null){
                    os = context.getContentResolver().openOutputStream(df.getUri());
                }else{
                    return false;
                }
            } else if (SdkVersion.isKitKat()){
                Uri uri = MediaFileUtils.getMediaUriByPath(context, targetFile.getAbsolutePath());
                os = context.getContentResolver().openOutputStream(uri);
            } else {
                // Before KitKat there is no provider route, so the result is just a second plain
                // write attempt.
                ret = StorageUtils2.writeStreamToFile(is, targetFile);
            }

            // os stays null on the pre-KitKat branch, which has already written, so no copy runs
            // there.
            if (os != null){
                byte[] buf = new byte[4096];
                int len;
                while((len = is.read(buf)) != -1){
                    os.write(buf, 0, len);
                }
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (os != null){
                try {
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }


    /**
     * Succeeds at once when File.delete works; the fallbacks report success only by their own
     * checks, and before KitKat the result is whether the file is gone.
     */
    public static final boolean deleteFile(Context context, File delFile) {

        boolean ret = true;
        if (!delFile.delete()){
            if (SdkVersion.isLollipopOrLater()){
                DocumentFile df = getDocumentFile(context, delFile, false, false);
                ret = df == null ? false : df.delete();
            }else if (SdkVersion.isKitKat()) {
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    Uri uri_ext = MediaStore.Files.getContentUri("external");
                    Uri uri_images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    // First asks the external files table to delete the row whose data column is
                    // this path; the exists checks below decide whether that removed the file.
                    contentResolver.delete(uri_ext, MediaStore.Files.FileColumns.DATA + "=?",
                            new String[]{delFile.getAbsolutePath()});
                    if (delFile.exists() ){
                        // register the file as an image, then delete it through the provider
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Files.FileColumns.DATA, delFile.getAbsolutePath());
                        contentResolver.insert(uri_images, values);
                        contentResolver.delete(uri_ext,MediaStore.Files.FileColumns.DATA + "=?",
                                new String[]{delFile.getAbsolutePath()});
                    }

                    if (delFile.exists()){
                        // still exist
                        Uri uri = MediaFileUtils.getMediaUriByPath(context, delFile.getAbsolutePath());
                        ContentValues values = new ContentValues();
                        // Last resort: the media row is retyped as a playlist and deleted through
                        // its own uri, and success needs both calls to affect at least one row,
                        // whatever the file's state afterwards.
                        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_PLAYLIST);
                        int updated = contentResolver.update(uri, values, null, null);
                        int deleted = contentResolver.delete(uri, null, null);
                        if (updated > 0 && deleted > 0){
                            ret = true;
                        }else{
                            ret =  false;
                        }
                    }else{
                        ret = true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }else{
                ret = delFile.exists() ? false : true;
            }
        }
        return ret;
    }


    /**
     * The source is deleted only after a successful copy; a true copy with a failed delete returns
     * false while both files remain.
     */
    public static final boolean moveFile(Context context, File fromFile, File toFile) {
        boolean ret = copyFile(context, fromFile, toFile);
        return ret ? deleteFile(context, fromFile) : ret;
    }

    /**
     * The provider fallback renames the document in place using only newFile's name, so newFile's
     * parent directory does not apply on that path; before Lollipop a failed renameTo gives false.
     */
    public static final boolean renameFile (Context context, File srcFile, File newFile){
        boolean ret= true;
        try {
            if (srcFile.renameTo(newFile)) return ret;
        } catch (Exception e) {
        }
        if (SdkVersion.isLollipopOrLater()){
            DocumentFile df = srcFile.exists() ? getDocumentFile(context, srcFile, false, false) : null;
            ret = df == null ? false : df.renameTo(newFile.getName());
        }else {
            ret = false;
        }
        return ret;
    }

    /**
     * A successful renameTo returns true without touching EXIF. Otherwise the date is read before
     * the copy, because the source is deleted right after, and keepDate rewrites it onto the copy,
     * using the current time when the source had none. The result follows the copy only; a failed
     * delete of the source is not reported.
     */
    public static final boolean moveFileKeepDate (Context context, File srcFile, File newFile, boolean keepDate) {
        try {
            if (srcFile.renameTo(newFile)) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date date = null;
        if (keepDate){
            date = BitmapUtils.getExifDate(srcFile.getAbsolutePath());
        }

        boolean ret = copyFile(context, srcFile, newFile);
        if (ret) deleteFile(context, srcFile);

        if (keepDate && ret){
            if (date == null){
                date = new Date();
            }
            BitmapUtils.setExifDate(newFile.getAbsolutePath(), date);
        }
        return ret;
    }

    /** Where a downloaded app file of this name is kept. */
    public static String getApkPath(Context context, String fileName) {
        return StorageUtils2.getApkDirPath(context) + File.separator + fileName;
    }

    /**
     * An existing path counts as success only if it is a directory. mkdir creates a single level,
     * so the parent must exist; the tree fallback likewise needs every intermediate segment to
     * exist and creates only the last one as a directory.
     */
    public static boolean makeDirectory(Context context, File path_file) {
        boolean ret = false;

        if (path_file.exists()) {
            ret = path_file.isDirectory();
        } else {
            try {
                if (path_file.mkdir()) return true;
            } catch (Exception e) {
            }
            if (SdkVersion.isLollipopOrLater()) {
                DocumentFile df = getDocumentFile(context, path_file, true, true);
                ret = df == null ? false : df.exists();
            }
        }

        return ret;
    }


    /**
     * File.createNewFile also returns false when the file already exists, so on Lollipop and later
     * the tree fallback then reports true for an existing document as well as for a newly created
     * one.
     */
    public static boolean createNewFile(Context context, File file){
        boolean ret = false;
        try {
            if (file.createNewFile()) return true;
        } catch (Exception e) {
        }
        if (SdkVersion.isLollipopOrLater()){
            DocumentFile df = getDocumentFile(context, file, false, false);
            ret = df == null ? false : df.exists();
        }else
            ret = false;

        return ret;
    }


    /**
     * Returns true for a missing path and false for a plain file or a directory that lists any
     * entry; a null listing is treated as empty and the delete is still attempted.
     */
    public static boolean deleteEmptyDirectory(Context context, File deletePath_file) {

        boolean ret = true;

        if (!deletePath_file.exists()) {
            return true;
        }

        if (!deletePath_file.isDirectory()) {
            return false;
        } else {
            String[] tempList = deletePath_file.list();
            if (tempList != null && tempList.length > 0) return false;

            if (!deletePath_file.delete()) {
                if (SdkVersion.isLollipopOrLater()) {
                    DocumentFile df = getDocumentFile(context, deletePath_file, true, true);
                    ret = df == null ? false : df.delete();
                } else {
                    if (SdkVersion.isKitKat()) {
                        // register the directory in MediaStore, then delete it through the provider
                        ContentResolver contentResolver = context.getContentResolver();
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Files.FileColumns.DATA, deletePath_file.getAbsolutePath());
                        contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        contentResolver.delete(MediaStore.Files.getContentUri("external"),
                                MediaStore.Files.FileColumns.DATA + "=?",
                                new String[] { deletePath_file.getAbsolutePath() });
                    }

                    // Whether or not the KitKat provider calls ran, success here is judged only by
                    // the directory being gone.
                    if (deletePath_file.exists()) ret = false;
                }
            }
        }
        return ret;
    }

    /**
     * Deletes only the direct non-directory children, without recursing, and keeps going after a
     * failure; the result is false if any deletion failed, and true when the directory cannot be
     * listed.
     */
    public static final boolean deleteFilesInDirectory(Context context, File tmpFile) {
        boolean ret = true;
        String[] list = tmpFile.list();
        if(list!= null ){
            for (int i = 0; i < list.length; i++) {
                File del_file = new File(tmpFile, list[i]);
                if (del_file.isDirectory()) {
                    continue;
                }
                if (!deleteFile(context, del_file)) ret = false;
            }
        }
        return ret;
    }


    /**
     * Probes writability by opening the file in append mode, which leaves existing contents
     * untouched, then removes the file again if the probe created it. Missing parent directories
     * are created and stay behind, and an open that throws FileNotFoundException gives false.
     */
    public static final boolean canWriteFile(File file) {

        boolean writable = false;

        boolean exists = (file.exists());

        FileOutputStream fout = null;

        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fout = new FileOutputStream(file, true);
            try {
                fout.close();
            } catch (IOException ioe) {
            }

        } catch (FileNotFoundException e) {
            return false;
        }

        writable = file.canWrite();

        if (!exists) {
            file.delete();
        }
        return writable;
    }


    /**
     * Resolves the file inside a granted tree uri, creating the last segment when it is missing.
     *
     * @param isUseTree create a directory rather than a file for a missing last segment
     * @param create not used
     */
    private static DocumentFile getDocumentFile(Context context, File target_file, boolean isUseTree, boolean create) {

        // Returns null when no tree uri has been granted, when no volume contains the target, or
        // when an intermediate segment cannot be found.
        DocumentFile df = null;
        Uri[] uris = SettingsPrefs.getExternalSdUris(context);
        if (uris == null || uris.length == 0) {
            return df;
        }

        String strPath = target_file.getAbsolutePath();
        String volume_path = null;
        Uri volume_uri = null;

        // The first tree whose resolved path is the target or one of its ancestors wins, so the
        // order of stored uris decides between overlapping trees.
        for (int i = 0; volume_path == null && i < uris.length; i++) {

            // A tree whose volume cannot be resolved maps to "/", which only matches the root
            // itself, so that tree is not taken for other targets.
            final String path = getTreeUriPath(context, uris[i]);
            // Matching on path plus separator keeps a tree at /mnt/sd/Pictures from claiming
            // /mnt/sd/Pictures2/a.jpg.
            if (strPath.equals(path) || strPath.startsWith(path + File.separator)){
                volume_path = path;
                volume_uri = uris[i];
            }
        }

        // Without a matching tree the first stored uri is used, with segments counted from the
        // root of the volume holding the target, so the walk below lines up only when that tree is
        // the volume root.
        if (volume_path == null) {
            volume_uri = uris[0];
            volume_path = getVolumePath(context, target_file);
        }


        if (volume_path == null)
            return null;

        String[] segs = null;
        try {
            // Drops the base path and its separator: base /mnt/sd/Pictures and target
            // /mnt/sd/Pictures/a/b.jpg leave a/b.jpg, which is split into a and b.jpg.
            strPath = strPath.substring(volume_path.length() + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        df = DocumentFile.fromTreeUri(context, volume_uri);

        segs = strPath.split("\\/");
        for (int i = 0; i < segs.length; i++) {
            DocumentFile child = df.findFile(segs[i]);
            if (child == null) {
                // A missing intermediate folder gets one retry with dcim spelled as DCIM; if that
                // also fails the whole lookup yields null rather than creating folders.
                if (i < segs.length - 1) {
                    child = df.findFile(mapDcimName(segs[i]));
                    if (child == null) {
                        df = null;
                        break;
                    } else {
                        df = child;
                    }
                } else if (isUseTree) {
                    df = df.createDirectory(segs[i]);
                } else {
                    // A missing last segment is created as a directory or as a file with MIME type
                    // image, depending on isUseTree.
                    df = df.createFile("image", segs[i]);
                }
            } else {
                df = child;
            }
        }

        return df;
    }

    private static String mapDcimName (String seg){
        String name = seg;
        if ("dcim".equals(seg)){
            name = "DCIM";
        }
        return name;
    }

    /**
     * Matches the canonical path, with symlinks resolved, against each storage volume path by
     * string prefix and returns the first match, or null when none matches or canonicalisation
     * fails.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getVolumePath(Context context, File file) {
        String ret = null;
        String canonicalPath = null;
        String[] volumePaths = getStoragePaths(context);
        try {
            canonicalPath = file.getCanonicalPath();
            for (int i = 0; i < volumePaths.length; i++) {

                if (canonicalPath.startsWith(volumePaths[i])) {
                    ret = volumePaths[i];
                    break;
                }
            }
        } catch (IOException e) {
        }
        return ret;
    }

    private static String[] getStoragePaths(Context context){
        String[] ret = null;
        StorageVolumes sv = new StorageVolumes(context);
        ret = sv.getVolumePaths();
        return ret;
    }


    /**
     * Builds the absolute path of a tree from the volume path, with any trailing separator
     * removed, followed by the document path; a tree id of primary:Pictures gives the primary
     * volume path plus /Pictures. A tree at the volume root has document path /, which trims to
     * empty, so the volume path alone is returned.
     */
    private static String getTreeUriPath(Context context, Uri treeUri) {

        if (treeUri == null) {
            return null;
        }

        String volumePath = getVolumePathByUuid(context, getTreeDocumentVolumeId(treeUri));
        if (volumePath == null) {
            return File.separator;
        }

        if (volumePath.endsWith(File.separator)) volumePath = volumePath.substring(0, volumePath.length() - 1);


        String documentPath = getTreeDocumentPath(treeUri);

        if (documentPath.endsWith(File.separator)) documentPath = documentPath.substring(0, documentPath.length() - 1);

        if (documentPath != null && documentPath.length() > 0) {
            if (documentPath.startsWith(File.separator)) {
                volumePath += documentPath;
            } else {
                volumePath += File.separator + documentPath;
            }
        }
        return volumePath;
    }

    /**
     * Reads the volume list through reflection on StorageManager and StorageVolume. The primary
     * volume matches the id primary, and other volumes must match their uuid exactly. Below
     * Lollipop, with no match, or on any reflection failure the result is null.
     */
    private static String getVolumePathByUuid(Context context, final String uuid) {

        String volumePath = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return volumePath;
        }

        try {

            StorageManager storageManager = (StorageManager) context
                    .getSystemService(Context.STORAGE_SERVICE);

            Class<?> storageVolumeClazz = Class
                    .forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod(
                    "getVolumeList");
            Method getUuid = storageVolumeClazz.getMethod("getUuid");
            Method getPath = storageVolumeClazz.getMethod("getPath");
            Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
            Object result = getVolumeList.invoke(storageManager);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                Object storageVolumeElement = Array.get(result, i);
                String uuidStr = (String) getUuid.invoke(storageVolumeElement);

                Boolean primary = (Boolean) isPrimary
                        .invoke(storageVolumeElement);


                // primary volume?
                if (primary && PRIMARY_VOLUME_NAME.equals(uuid)) {
                    return (String) getPath.invoke(storageVolumeElement);
                }

                // other volumes?
                if (uuidStr != null && uuidStr.equals(uuid)) {
                    try {
                        return (String) getPath.invoke(storageVolumeElement);
                    } catch (Exception e) {

                    }

                }

            }
            // not found.
            return null;
        } catch (Exception ex) {

        }
        return volumePath;
    }

    /**
     * Returns the volume id before the first colon of the tree document id, for example primary
     * from primary:Pictures; it is null only when the split yields no elements, as for an id made
     * only of colons.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getTreeDocumentVolumeId(Uri uri) {
        final String docId = DocumentsContract.getTreeDocumentId(uri);
        final String[] split = docId.split(":");

        if (split.length > 0) {
            return split[0];
        } else {
            return null;
        }
    }

    /**
     * Returns the part between the first and second colon of the tree document id, or / when there
     * is none, so primary: and primary both map to the volume root.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static String getTreeDocumentPath(Uri uri) {
        final String docId = DocumentsContract.getTreeDocumentId(uri);
        final String[] split = docId.split(":");
        if (split.length < 2 || split[1] == null) {
            return File.separator;
        } else {
            return split[1];
        }
    }
}
