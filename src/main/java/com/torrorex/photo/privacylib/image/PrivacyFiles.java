/*
 * Moves media files on shared storage between their albums and three hidden areas (privacy, fake
 * and recycle) under a ralraliaPhoto folder on a chosen storage root, lists those areas as
 * MediaItem and FileRecord data, and keeps the system MediaStore in step. Every field is static:
 * findRoots fills rootPaths and storageRoot, the single-file moves and restores read storageRoot,
 * and the listing methods walk every entry of rootPaths. A file is hidden by giving it a
 * dot-prefixed name ending in an area suffix, and restored by stripping that name again. Each
 * MediaItem move reads GPS and orientation tags from the source, copies the file to its new name,
 * deletes the source, writes the saved tags onto the copy, and then deletes or inserts the
 * MediaStore row. moveAllToPrivacy drives a bulk migration of files ending in PC_SUFFIX and stops
 * early once cancelled is set.
 */
package com.torrorex.photo.privacylib.image;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torrorex.photo.privacylib.filter.FakeFileFilter;
import com.torrorex.photo.privacylib.filter.PrivacyFileFilter;
import com.torrorex.photo.privacylib.filter.RecycleFileFilter;
import com.torrorex.photo.privacylib.cache.CacheManager;
import com.torrorex.photo.privacylib.hidden.HiddenFileHelper;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.FileRecord;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * 文件工具类
 */
public class PrivacyFiles {

    /**
     * 隐私照片后缀
     */
    public static final String PRIVACY_SUFFIX = ".btowsprivacy";
    /**
     * 回收站照片后缀
     */
    public static final String RECYCLE_SUFFIX = ".btowsrecycle";
    /**
     * 伪装照片后缀
     */
    public static final String FAKE_SUFFIX = ".btowsfake";
    /**
     * Privacy照片后缀".btowspc"
     */
    public static final String PC_SUFFIX = ".btowspc";


    /**
     * Read by moveAllToPrivacy and moveFolderToPrivacy before each file or folder; once it is true
     * they return before the next one, and files already moved stay moved. Nothing in this class
     * sets it back to false.
     */
    public static boolean cancelled;//取消标记

    // 所有存储根目录
    public static List<String> rootPaths = null;

    // 存储根目录
    public static String storageRoot = null;

    // 隐私照片对应目录
    public static String privacyDir = File.separator + "ralraliaPhoto" + File.separator + "privacy";
    // 回收站对应目录
    public static String recycleDir = File.separator + "ralraliaPhoto" + File.separator + "recycle";
    // 伪装照片对应目录
    public static String fakeDir = File.separator + "ralraliaPhoto" + File.separator + "fake";
    // 缩略图目录
    public static String thumbnailDir = File.separator + "ralraliaPhoto" + File.separator + "thumbnail";
    // 日志文件夹
    public static String logDir = File.separator + "ralraliaPhoto" + File.separator + "log";
    // 标记文件
    public static String upgradeFlagPath = File.separator + "ralraliaPhoto" + File.separator + "isupgrade.txt";


    /**
     * Copied into the count of the trailing summary record of listPrivacyFolders; it stays -1
     * until something assigns it.
     */
    public static int summaryCount = -1;

    /**
     * Writes "true" into the flag file only when the file did not exist and createNewFile
     * succeeds; errors are printed and swallowed. The path is built from storageRoot, so findRoots
     * must have run first.
     */
    public static void markUpgraded() {
        File markFile = new File(storageRoot + upgradeFlagPath);
        if (!markFile.exists()) {
            // The flag file lives directly in ralraliaPhoto, so that folder is created first,
            // otherwise createNewFile would fail.
            File parent = new File(storageRoot + File.separator + "ralraliaPhoto");
            if (!parent.exists()) {
                parent.mkdirs();
            }
            try {
                if (markFile.createNewFile()) {
                    FileOutputStream stream = new FileOutputStream(markFile);
                    stream.write("true".getBytes());
                    stream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only existence is checked, so the file's contents do not matter; like markUpgraded it
     * depends on storageRoot being set.
     */
    public static boolean isUpgraded() {
        return (new File(storageRoot + upgradeFlagPath)).exists();
    }

    /**
     * 返回第一个可写的根目录，都不可写时返回默认目录
     */
    public static String findWritableRoot(List<String> roots) {
        // Probes each root in list order with a test file and returns the first one that passes
        // isWritable. If none passes, including when the list is empty, it returns
        // FileUtil.getExternalStoragePath() without probing it.
        Iterator<String> iterator = roots.iterator();
        String root;
        while (iterator.hasNext()) {
            root = iterator.next();
            if (isWritable(new File(root, "btowsprivacy_test.txt"))) {
                return root;
            }
        }
        root = FileUtil.getExternalStoragePath();
        return root;
    }

    /**
     * 判断文件是否可写，测试时新建的文件随后删除
     */
    public static boolean isWritable(File file) {
        boolean writable = false;
        // Recorded before the probe so a file that was already there is not deleted afterwards.
        boolean existed = file.exists();
        try {
            File parent = file.getParentFile();
            // A parent folder that is missing and cannot be created means the root is not
            // writable.
            if (!parent.exists() && !parent.mkdirs()) {
                return writable;
            }
            // Append mode opens or creates the file without truncating any existing content; a
            // FileNotFoundException means it cannot be opened for writing and yields false.
            FileOutputStream stream = new FileOutputStream(file, true);
            try {
                stream.close();
            } catch (IOException e) {
                // 忽略关闭异常
            }
        } catch (FileNotFoundException e) {
            return writable;
        }
        // The result comes from canWrite after a successful open, not from the open alone.
        writable = file.canWrite();
        if (!existed) {
            file.delete();
        }
        return writable;
    }

    /**
     * Builds the token from the current time formatted as yyyyMMddHHmmss followed by a random
     * number from 10000 to 99999, since nextDouble() * 90000 lies in [0, 90000) and adding 10000
     * shifts it. Two calls in the same second can still produce the same token, which the callers'
     * while loops handle by checking the new name again.
     */
    public static String createUniqueToken() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String result = sdf.format(new Date());
        int random = (int) (new Random().nextDouble() * 90000.0) + 10000;
        result = result + random;
        return result;
    }


    /**
     * Finds the storage volumes and the writable one, as the vault screen does, for the callers
     * that come before it: the gallery's hide and delete, and the recycle bin.
     */
    public static void findRoots(Context context) {
        // Runs only while storageRoot is null, so the first call fixes rootPaths and storageRoot
        // and later calls leave them as they are. movePhotoToPrivacyPath and moveToRecyclePath
        // call it themselves; the other moves and restores only check storageRoot and return false
        // while it is still empty.
        if (storageRoot == null) {
            rootPaths = new StorageVolumes(context).getDistinctVolumePaths();
            storageRoot = findWritableRoot(rootPaths);
        }
    }

    /**
     * 转移单文件到隐私目录
     *
     * @param mediaItem 文件描述
     */
    public static boolean movePhotoToPrivacy(Context context, MediaItem mediaItem) {
        // True exactly when movePhotoToPrivacyPath returned a path rather than null.
        return !TextUtils.isEmpty(movePhotoToPrivacyPath(context, mediaItem));
    }

    /**
     * 移动文件至隐私目录，返回新路径
     */
    public static String movePhotoToPrivacyPath(Context context, MediaItem srcItem) {

        // Moves one file into storageRoot/ralraliaPhoto/privacy/<source folder name>. Returns the
        // new absolute path, or null on any failed precondition, copy or delete.
        if (null == srcItem || TextUtils.isEmpty(srcItem.path)) {
            return null;
        }

        File srcFile = new File(srcItem.path);
        if (!srcFile.exists()) {
            return null;
        }
        findRoots(context);
        if (TextUtils.isEmpty(storageRoot)) {
            return null;
        }

        String name = srcFile.getName();
        // The source's parent folder name becomes the album subfolder, e.g.
        // /sdcard/DCIM/Camera/a.jpg goes under privacy/Camera.
        String folderName = srcFile.getParentFile().getName();

        String dstDirPath = storageRoot + privacyDir + File.separator + folderName;
        File dstDir = new File(dstDirPath);
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return null;
            }
        }

        // 去掉开头的"."，并且去掉后缀".btowspc"
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        // Trace for .IMG_1.jpg.btowspc: the leading dot has already been dropped, then
        // lastIndexOf(".") finds the start of .btowspc, leaving IMG_1.jpg.
        if (name.endsWith(PC_SUFFIX)) {
            int idx = name.lastIndexOf(".");
            if (idx > -1) {
                name = name.substring(0, idx);
            }
        }
        // Without this step, a dotless name such as photo would be stored as .photo.btowsprivacy.
        // The listing methods would type that as video, because the suffix supplies a dot and no
        // image extension matches; photo.jpg keeps it an image.
        if (!name.contains(".")) {
            name += ".jpg";
        }

        // 将指定文件移入隐私照片目录
        String dstFileName = "." + name + PRIVACY_SUFFIX;
        // e.g. .IMG_1.jpg.btowsprivacy; the leading dot marks the file as hidden to ordinary
        // directory listings.
        File dstFile = new File(dstDir, dstFileName);
        // 目标文件已存在时，加随机前缀重新命名
        while (dstFile.exists()) {
            // On collision the token goes between the dot and the name, e.g.
            // .<token>IMG_1.jpg.btowsprivacy, and the loop repeats until the name is unused.
            dstFileName = "." + createUniqueToken() + name + PRIVACY_SUFFIX;
            dstFile = new File(dstDir, dstFileName);
        }

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.path);
        String orientation = FileUtil.readExifOrientation(srcItem.path);

        if (!FileCopier.copyFile(context, srcFile, dstFile)) {
            return null;
        }

        // If the source cannot be deleted, the copy is removed and null is returned so the file is
        // not left in both places.
        if (!FileCopier.deleteFile(context, srcFile)) {
            FileCopier.deleteFile(context, dstFile);
            return null;
        }

        // Written only when exactly four GPS values were read.
        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(dstFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(dstFile.getAbsolutePath(), orientation);
        }

        //删除相应媒体库
        deleteMediaEntry(context, srcItem);

        return dstFile.getAbsolutePath();
    }

    /**
     * 移动照片至指定目录
     */
    public static boolean movePhotoToDir(Context context, MediaItem srcItem, String targetPath) {

        // Uses the same rename and copy-then-delete sequence as movePhotoToPrivacyPath, but into
        // targetPath itself with no album subfolder. It does not call findRoots and does not
        // append .jpg to a dotless name.
        if (null == srcItem || TextUtils.isEmpty(srcItem.path)) {
            return false;
        }

        File srcFile = new File(srcItem.path);
        if (!srcFile.exists()) {
            return false;
        }
        // storageRoot is not used to build the path here; it only has to be set, so a call made
        // before findRoots returns false.
        if (TextUtils.isEmpty(storageRoot)) {
            return false;
        }

        String name = srcFile.getName();

        File dstDir = new File(targetPath);
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return false;
            }
        }

        // 去掉开头的"."，并且去掉后缀".btowspc"
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        if (name.endsWith(PC_SUFFIX)) {
            int idx = name.lastIndexOf(".");
            if (idx > -1) {
                name = name.substring(0, idx);
            }
        }
        // 将指定文件移入目标目录
        String dstFileName = "." + name + PRIVACY_SUFFIX;
        File dstFile = new File(dstDir, dstFileName);
        // 目标文件已存在时，加随机前缀重新命名
        while (dstFile.exists()) {
            // Same collision scheme as the privacy move: a dot, then the token, then the name and
            // PRIVACY_SUFFIX.
            dstFileName = "." + createUniqueToken() + name + PRIVACY_SUFFIX;
            dstFile = new File(dstDir, dstFileName);
        }

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.path);
        String orientation = FileUtil.readExifOrientation(srcItem.path);

        if (!FileCopier.copyFile(context, srcFile, dstFile)) {
            return false;
        }

        if (!FileCopier.deleteFile(context, srcFile)) {
            FileCopier.deleteFile(context, dstFile);
            return false;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(dstFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(dstFile.getAbsolutePath(), orientation);
        }

        //删除相应媒体库
        deleteMediaEntry(context, srcItem);

        return true;
    }


    /**
     * 从隐私目录中恢复文件
     */
    public static boolean restoreFromPrivacy(Context context, MediaItem srcItem) {
        // Expects thumbPath to name the stored privacy file; srcItem.path is overwritten with the
        // restored location at the end.
        if (null == srcItem || TextUtils.isEmpty(srcItem.thumbPath)) {
            return false;
        }
        File file = new File(srcItem.thumbPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(storageRoot)) {
            return false;
        }

        String name = file.getName();

        // Names not in the privacy form are refused, so fake and recycle files cannot be restored
        // through this method.
        if (!name.startsWith(".") || !name.endsWith(PRIVACY_SUFFIX)) {
            return false;
        }

        // Trace: .IMG_1.jpg.btowsprivacy gives IMG_1.jpg. A name stored after a collision keeps
        // its token, e.g. .<token>IMG_1.jpg.btowsprivacy gives <token>IMG_1.jpg, and any .btowspc
        // text left inside is removed.
        String dstFileName = name.substring(1, name.lastIndexOf(PRIVACY_SUFFIX));
        if (!TextUtils.isEmpty(dstFileName) && dstFileName.contains(PC_SUFFIX)) {
            dstFileName = dstFileName.replace(PC_SUFFIX, "");
        }
        // Only a file named exactly .btowsprivacy reaches this branch; it gets the current time in
        // milliseconds plus .mp4 or .jpg, chosen from srcItem.type.
        if (TextUtils.isEmpty(dstFileName)) {
            // 2 为视频
            if (srcItem.type == MediaItem.TYPE_VIDEO) {
                dstFileName = System.currentTimeMillis() + ".mp4";
            } else {
                dstFileName = System.currentTimeMillis() + ".jpg";
            }
        }

        // 去掉开头的"."，并且去掉后缀".btowspc"
        if (dstFileName.startsWith(".")) {
            dstFileName = dstFileName.substring(1);
        }
        if (dstFileName.endsWith(PC_SUFFIX)) {
            int idx = dstFileName.lastIndexOf(".");
            if (idx > -1) {
                dstFileName = dstFileName.substring(0, idx);
            }
        }

        String folderName = file.getParentFile().getName();
        // The original full path is not used: the privacy subfolder name is placed directly under
        // storageRoot, so privacy/Camera/x restores to storageRoot/Camera/x.
        String dstDirPath = storageRoot + File.separator + folderName;
        File dstDir = new File(dstDirPath);
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return false;
            }
        }

        // 将文件从隐私目录转移回相应目录，如果重名，随机生成一个文件名
        File dstFile = new File(dstDir, dstFileName);
        // Unlike the hiding moves, the token is prepended with no dot, so the restored file stays
        // visible, e.g. <token>IMG_1.jpg.
        while (dstFile.exists()) {
            dstFileName = createUniqueToken() + dstFileName;
            dstFile = new File(dstDir, dstFileName);
        }

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.thumbPath);
        String orientation = FileUtil.readExifOrientation(srcItem.thumbPath);

        if (!FileCopier.copyFile(context, file, dstFile)) {
            return false;
        }
        if (!FileCopier.deleteFile(context, file)) {
            return false;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(dstFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(dstFile.getAbsolutePath(), orientation);
        }

        // The item is rewritten to describe the restored file, so insertMediaEntry registers the
        // new name, path and modification time.
        srcItem.album = dstFile.getName();
        srcItem.path = dstFile.getAbsolutePath();
        srcItem.dateTaken = dstFile.lastModified();

        //插入系统媒体库
        insertMediaEntry(context, srcItem);

        return true;
    }

    /**
     * 恢复至原路径
     */
    public static boolean restoreToOriginal(Context context, MediaItem srcItem) {
        // Copies the privacy file named by thumbPath back to srcItem.path as given, so path must
        // still hold the intended destination; no folder is created and no unique name is chosen
        // here.
        if (null == srcItem || TextUtils.isEmpty(srcItem.thumbPath)) {
            return false;
        }
        File file = new File(srcItem.thumbPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(storageRoot)) {
            return false;
        }

        String name = file.getName();

        // The same name-form check as restoreFromPrivacy keeps other areas' files out.
        if (!name.startsWith(".") || !name.endsWith(PRIVACY_SUFFIX)) {
            return false;
        }

        File targetFile = new File(srcItem.path);

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.thumbPath);
        String orientation = FileUtil.readExifOrientation(srcItem.thumbPath);

        if (!FileCopier.copyFile(context, file, targetFile)) {
            return false;
        }
        if (!FileCopier.deleteFile(context, file)) {
            return false;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(targetFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(targetFile.getAbsolutePath(), orientation);
        }

        srcItem.album = targetFile.getName();
        srcItem.path = targetFile.getAbsolutePath();
        srcItem.dateTaken = targetFile.lastModified();

        //插入系统媒体库
        insertMediaEntry(context, srcItem);

        return true;
    }


    /**
     * 获取隐私目录数据
     */
    public static List<FileRecord> listPrivacyFolders() {
        // Returns one record per privacy subfolder, plus a record for loose files per root placed
        // first, plus a summary record last. In each record, folderName is the folder name, folderPath
        // the folder, count the number of matching files, coverTime the newest lastModified, coverPath that
        // newest file and coverType its type.
        List<FileRecord> records = new ArrayList<>();
        records.clear();

        // Depends on rootPaths from findRoots; with none it returns an empty list, without even
        // the summary record.
        if (null == rootPaths || rootPaths.isEmpty()) {
            return records;
        }
        int count = rootPaths.size();
        for (int j = 0; j < count; j++) {
            String rootPath = rootPaths.get(j);
            File storageRootFile = new File(rootPath + privacyDir);
            if (!storageRootFile.exists()) {
                continue;
            }
            File[] files = storageRootFile.listFiles();
            if (null == files || files.length <= 0) {
                continue;
            }
            FileRecord all = new FileRecord();
            // The loose-file record is named after the privacy folder itself and points at it.
            all.folderName = storageRootFile.getName();
            all.folderPath = storageRootFile.getAbsolutePath();
            for (File file : files) {
                // Every subfolder gets a record, even one with no matching files, which
                // listFakeFolders would skip.
                if (file.isDirectory()) {
                    FileRecord record = new FileRecord();
                    record.folderName = file.getName();
                    record.folderPath = file.getAbsolutePath();
                    File[] subFiles = file.listFiles();
                    if (null != subFiles && subFiles.length > 0) {
                        for (File subFile : subFiles) {
                            if (subFile.getName().startsWith(".") && subFile.getName().endsWith(PRIVACY_SUFFIX)) {
                                record.count++;
                                // coverTime holds the newest lastModified, so coverPath and
                                // coverType always describe the latest file.
                                if (subFile.lastModified() > record.coverTime) {
                                    record.coverTime = subFile.lastModified();
                                    record.coverPath = subFile.getAbsolutePath();
                                    // The type test uses substrings of the lowercased name: any of
                                    // six image extensions anywhere in it gives an image, e.g.
                                    // .a.JPG.btowsprivacy. Otherwise the name contains a dot,
                                    // which the suffix always supplies, so it is typed as video,
                                    // e.g. .clip.mp4.btowsprivacy.
                                    boolean isImg = subFile.getName().toLowerCase().contains(".jpg");
                                    isImg = isImg || subFile.getName().toLowerCase().contains(".png");
                                    isImg = isImg || subFile.getName().toLowerCase().contains(".gif");
                                    isImg = isImg || subFile.getName().toLowerCase().contains(".bmp");
                                    isImg = isImg || subFile.getName().toLowerCase().contains(".jpeg");
                                    isImg = isImg || subFile.getName().toLowerCase().contains(".webp");
                                    boolean isVideo = subFile.getName().toLowerCase().contains(".");
                                    // 1 为图片，2 为视频
                                    record.coverType = MediaItem.TYPE_IMAGE;
                                    if (isVideo && !isImg) {
                                        record.coverType = MediaItem.TYPE_VIDEO;
                                    }
                                }
                            }
                        }
                    }
                    records.add(record);
                } else if (file.getName().startsWith(".") && file.getName().endsWith(PRIVACY_SUFFIX)) {
                    all.count++;
                    if (file.lastModified() > all.coverTime) {
                        all.coverTime = file.lastModified();
                        all.coverPath = file.getAbsolutePath();
                    }
                }
            }
            if (all.count > 0) {
                // Inserting at index 0 puts each root's loose record ahead of all earlier records,
                // so with two roots the second root's loose record ends up first.
                records.add(0, all);
            }
        }

        // The summary record carries only summaryCount; no folder or cover fields are set on it.
        FileRecord summary = new FileRecord();
        summary.count = summaryCount;
        records.add(summary);

        return records;
    }


    /**
     * 列出隐私文件
     */
    public static List<MediaItem> listHiddenFiles(String path) {
        // Lists one folder, keeping the entries PrivacyFileFilter accepts. Each becomes a
        // MediaItem whose thumbPath is the stored file and whose album is the stored name; path is
        // not assigned here.
        List<MediaItem> items = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            return items;
        }
        File[] files = file.listFiles(new PrivacyFileFilter());
        if (null != files) {
            for (File child : files) {
                MediaItem item = new MediaItem();
                item.album = child.getName();
                item.thumbPath = child.getAbsolutePath();
                item.size = child.length();
                item.dateTaken = child.lastModified();
                // Same substring rule as listPrivacyFolders: an image extension anywhere wins, any
                // other dotted name is video, and a name with no dot is an image.
                boolean isImg = item.album.toLowerCase().contains(".jpg");
                isImg = isImg || item.album.toLowerCase().contains(".png");
                isImg = isImg || item.album.toLowerCase().contains(".gif");
                isImg = isImg || item.album.toLowerCase().contains(".bmp");
                isImg = isImg || item.album.toLowerCase().contains(".jpeg");
                isImg = isImg || item.album.toLowerCase().contains(".webp");
                boolean isVideo = item.album.toLowerCase().contains(".");
                // 1 为图片，2 为视频
                item.type = MediaItem.TYPE_IMAGE;
                if (isVideo && !isImg) {
                    item.type = MediaItem.TYPE_VIDEO;
                }
                if (!item.album.contains(".")) {
                    item.type = MediaItem.TYPE_IMAGE;
                }
                items.add(item);
            }
        }
        // Ordering comes from MediaItem's own compareTo.
        Collections.sort(items);
        return items;
    }


    /**
     * 获取所有隐私文件
     */
    public static List<MediaItem> listAllPrivacyItems() {
        List<MediaItem> items = new ArrayList<>();
        // Gathers matching files directly in each root's privacy folder and, one level down, the
        // files PrivacyFileFilter accepts in each subfolder; deeper levels are not visited.
        if (null == rootPaths || rootPaths.isEmpty()) {
            return items;
        }
        int count = rootPaths.size();
        for (int j = 0; j < count; j++) {
            String rootPath = rootPaths.get(j);
            File storageRootFile = new File(rootPath + privacyDir);
            if (!storageRootFile.exists()) {
                continue;
            }
            File[] files = storageRootFile.listFiles();
            if (null == files) {
                continue;
            }
            for (File file : files) {
                if (file.isFile() && file.getName().startsWith(".") && file.getName().endsWith(PRIVACY_SUFFIX)) {
                    MediaItem item = new MediaItem();
                    item.album = file.getName();
                    item.thumbPath = file.getAbsolutePath();
                    item.size = file.length();
                    item.dateTaken = file.lastModified();
                    boolean isImg = item.album.toLowerCase().contains(".jpg");
                    isImg = isImg || item.album.toLowerCase().contains(".png");
                    isImg = isImg || item.album.toLowerCase().contains(".gif");
                    isImg = isImg || item.album.toLowerCase().contains(".bmp");
                    isImg = isImg || item.album.toLowerCase().contains(".jpeg");
                    isImg = isImg || item.album.toLowerCase().contains(".webp");
                    boolean isVideo = item.album.toLowerCase().contains(".");
                    item.type = MediaItem.TYPE_IMAGE;
                    if (isVideo && !isImg) {
                        item.type = MediaItem.TYPE_VIDEO;
                    }
                    if (!item.album.contains(".")) {
                        item.type = MediaItem.TYPE_IMAGE;
                    }
                    items.add(item);
                    continue;
                }

                // Reached for subfolders and for top-level files that did not match; listFiles
                // returns null for a non-directory, so such files are skipped.
                File[] subFiles = file.listFiles(new PrivacyFileFilter());
                if (null == subFiles) {
                    continue;
                }
                for (File subFile : subFiles) {
                    MediaItem item = new MediaItem();
                    item.album = subFile.getName();
                    item.thumbPath = subFile.getAbsolutePath();
                    item.size = subFile.length();
                    item.dateTaken = subFile.lastModified();
                    boolean isImg = item.album.toLowerCase().contains(".jpg");
                    isImg = isImg || item.album.toLowerCase().contains(".png");
                    isImg = isImg || item.album.toLowerCase().contains(".gif");
                    isImg = isImg || item.album.toLowerCase().contains(".bmp");
                    isImg = isImg || item.album.toLowerCase().contains(".jpeg");
                    isImg = isImg || item.album.toLowerCase().contains(".webp");
                    boolean isVideo = item.album.toLowerCase().contains(".");
                    item.type = MediaItem.TYPE_IMAGE;
                    if (isVideo && !isImg) {
                        item.type = MediaItem.TYPE_VIDEO;
                    }
                    if (!item.album.contains(".")) {
                        item.type = MediaItem.TYPE_IMAGE;
                    }
                    items.add(item);
                }
            }
        }
        Collections.sort(items);
        return items;
    }


    /**
     * 转移单文件到伪装包目录
     *
     * @param srcItem 文件描述
     */
    public static boolean moveToFake(Context context, MediaItem srcItem) {
        // Same sequence as movePhotoToPrivacyPath, using fakeDir and FAKE_SUFFIX. It needs
        // storageRoot already set, does not add .jpg to a dotless name and returns only success or
        // failure.
        if (null == srcItem || TextUtils.isEmpty(srcItem.path)) {
            return false;
        }

        File srcFile = new File(srcItem.path);
        if (!srcFile.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(storageRoot)) {
            return false;
        }

        String name = srcFile.getName();
        String folderName = srcFile.getParentFile().getName();

        String dstDirPath = storageRoot + fakeDir + File.separator + folderName;
        File dstDir = new File(dstDirPath);
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return false;
            }
        }

        // 去掉开头的"."，并且去掉后缀".btowspc"
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        if (name.endsWith(PC_SUFFIX)) {
            int idx = name.lastIndexOf(".");
            if (idx > -1) {
                name = name.substring(0, idx);
            }
        }
        // 将指定文件移入伪装照片目录
        String dstFileName = "." + name + FAKE_SUFFIX;
        File dstFile = new File(dstDir, dstFileName);
        // 目标文件已存在时，加随机前缀重新命名
        while (dstFile.exists()) {
            // Collisions get a dot, then the token, then the name, as in the privacy move.
            dstFileName = "." + createUniqueToken() + name + FAKE_SUFFIX;
            dstFile = new File(dstDir, dstFileName);
        }

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.path);
        String orientation = FileUtil.readExifOrientation(srcItem.path);

        if (!FileCopier.copyFile(context, srcFile, dstFile)) {
            return false;
        }

        if (!FileCopier.deleteFile(context, srcFile)) {
            FileCopier.deleteFile(context, dstFile);
            return false;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(dstFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(dstFile.getAbsolutePath(), orientation);
        }

        //删除相应媒体库
        deleteMediaEntry(context, srcItem);

        return true;
    }


    /**
     * 从伪装包目录中恢复文件
     */
    public static boolean restoreFromFake(Context context, MediaItem srcItem) {
        // Mirror of restoreFromPrivacy for FAKE_SUFFIX files: the stored name minus its dot and
        // suffix goes to storageRoot/<fake subfolder name>, with a dotless token prefix on
        // collision.
        if (null == srcItem || TextUtils.isEmpty(srcItem.thumbPath)) {
            return false;
        }
        File file = new File(srcItem.thumbPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(storageRoot)) {
            return false;
        }

        String name = file.getName();

        if (!name.startsWith(".") || !name.endsWith(FAKE_SUFFIX)) {
            return false;
        }

        // Trace: .a.jpg.btowsfake gives a.jpg.
        String dstFileName = name.substring(1, name.lastIndexOf(FAKE_SUFFIX));
        if (!TextUtils.isEmpty(dstFileName) && dstFileName.contains(PC_SUFFIX)) {
            dstFileName = dstFileName.replace(PC_SUFFIX, "");
        }
        if (TextUtils.isEmpty(dstFileName)) {
            // 2 为视频
            if (srcItem.type == MediaItem.TYPE_VIDEO) {
                dstFileName = System.currentTimeMillis() + ".mp4";
            } else {
                dstFileName = System.currentTimeMillis() + ".jpg";
            }
        }

        // 去掉开头的"."，并且去掉后缀".btowspc"
        if (dstFileName.startsWith(".")) {
            dstFileName = dstFileName.substring(1);
        }
        if (dstFileName.endsWith(PC_SUFFIX)) {
            int idx = dstFileName.lastIndexOf(".");
            if (idx > -1) {
                dstFileName = dstFileName.substring(0, idx);
            }
        }

        String folderName = file.getParentFile().getName();
        String dstDirPath = storageRoot + File.separator + folderName;
        File dstDir = new File(dstDirPath);
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return false;
            }
        }

        // 将文件从伪装目录转移回相应目录，如果重名，随机生成一个文件名
        File dstFile = new File(dstDir, dstFileName);
        while (dstFile.exists()) {
            dstFileName = createUniqueToken() + dstFileName;
            dstFile = new File(dstDir, dstFileName);
        }

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.thumbPath);
        String orientation = FileUtil.readExifOrientation(srcItem.thumbPath);

        if (!FileCopier.copyFile(context, file, dstFile)) {
            return false;
        }
        if (!FileCopier.deleteFile(context, file)) {
            return false;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(dstFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(dstFile.getAbsolutePath(), orientation);
        }

        srcItem.album = dstFile.getName();
        srcItem.path = dstFile.getAbsolutePath();
        srcItem.dateTaken = dstFile.lastModified();

        //插入系统媒体库
        insertMediaEntry(context, srcItem);

        return true;
    }


    /**
     * 获取伪装包目录数据
     */
    public static List<FileRecord> listFakeFolders() {
        // Differs from listPrivacyFolders in three ways: subfolders that are empty or hold no
        // FAKE_SUFFIX files get no record, only FAKE_SUFFIX names are counted, and no summary
        // record is appended.
        List<FileRecord> records = new ArrayList<>();
        records.clear();
        if (null == rootPaths || rootPaths.isEmpty()) {
            return records;
        }
        int count = rootPaths.size();
        for (int j = 0; j < count; j++) {
            String rootPath = rootPaths.get(j);
            File storageRootFile = new File(rootPath + fakeDir);
            if (!storageRootFile.exists()) {
                continue;
            }
            File[] files = storageRootFile.listFiles();
            if (null == files || files.length <= 0) {
                continue;
            }
            FileRecord all = new FileRecord();
            all.folderName = storageRootFile.getName();
            all.folderPath = storageRootFile.getAbsolutePath();
            for (File file : files) {
                if (file.isDirectory()) {
                    File[] subFiles = file.listFiles();
                    if (null == subFiles || subFiles.length <= 0) {
                        continue;
                    }
                    FileRecord record = new FileRecord();
                    record.folderName = file.getName();
                    record.folderPath = file.getAbsolutePath();
                    for (File subFile : subFiles) {
                        if (subFile.getName().startsWith(".") && subFile.getName().endsWith(FAKE_SUFFIX)) {
                            record.count++;
                            if (subFile.lastModified() > record.coverTime) {
                                record.coverTime = subFile.lastModified();
                                record.coverPath = subFile.getAbsolutePath();
                                boolean isImg = subFile.getName().toLowerCase().contains(".jpg");
                                isImg = isImg || subFile.getName().toLowerCase().contains(".png");
                                isImg = isImg || subFile.getName().toLowerCase().contains(".gif");
                                isImg = isImg || subFile.getName().toLowerCase().contains(".bmp");
                                isImg = isImg || subFile.getName().toLowerCase().contains(".jpeg");
                                isImg = isImg || subFile.getName().toLowerCase().contains(".webp");
                                boolean isVideo = subFile.getName().toLowerCase().contains(".");
                                // 1 为图片，2 为视频
                                record.coverType = MediaItem.TYPE_IMAGE;
                                if (isVideo && !isImg) {
                                    record.coverType = MediaItem.TYPE_VIDEO;
                                }
                            }
                        }
                    }
                    if (record.count > 0) {
                        records.add(record);
                    }
                } else if (file.getName().startsWith(".") && file.getName().endsWith(FAKE_SUFFIX)) {
                    all.count++;
                    if (file.lastModified() > all.coverTime) {
                        all.coverTime = file.lastModified();
                        all.coverPath = file.getAbsolutePath();
                    }
                }
            }
            if (all.count > 0) {
                records.add(0, all);
            }
        }
        return records;
    }


    /**
     * 列出伪装包目录数据
     */
    public static List<MediaItem> listMediaFiles(String path) {
        // Fake-area counterpart of listHiddenFiles, using FakeFileFilter with the same typing rule
        // and sort.
        List<MediaItem> items = new ArrayList<>();
        File file = new File(path);
        if (!file.exists()) {
            return items;
        }
        File[] files = file.listFiles(new FakeFileFilter());
        if (null != files) {
            for (File child : files) {
                MediaItem item = new MediaItem();
                item.album = child.getName();
                item.thumbPath = child.getAbsolutePath();
                item.size = child.length();
                item.dateTaken = child.lastModified();
                boolean isImg = item.album.toLowerCase().contains(".jpg");
                isImg = isImg || item.album.toLowerCase().contains(".png");
                isImg = isImg || item.album.toLowerCase().contains(".gif");
                isImg = isImg || item.album.toLowerCase().contains(".bmp");
                isImg = isImg || item.album.toLowerCase().contains(".jpeg");
                isImg = isImg || item.album.toLowerCase().contains(".webp");
                boolean isVideo = item.album.toLowerCase().contains(".");
                // 1 为图片，2 为视频
                item.type = MediaItem.TYPE_IMAGE;
                if (isVideo && !isImg) {
                    item.type = MediaItem.TYPE_VIDEO;
                }
                if (!item.album.contains(".")) {
                    item.type = MediaItem.TYPE_IMAGE;
                }
                items.add(item);
            }
        }
        Collections.sort(items);
        return items;
    }


    /**
     * 转移单文件到回收站目录
     *
     * @param srcItem 文件相关信息
     */
    public static boolean moveToRecycle(Context context, MediaItem srcItem) {
        // Non-null covers both a real move and the "" result for a source that is already gone, so
        // both count as success.
        return moveToRecyclePath(context, srcItem) != null;
    }

    /**
     * 移动文件至回收站目录，原文件不存在时只删除媒体库记录并返回空串
     */
    public static String moveToRecyclePath(Context context, MediaItem srcItem) {

        if (null == srcItem || TextUtils.isEmpty(srcItem.path)) {
            return null;
        }

        File srcFile = new File(srcItem.path);
        if (!srcFile.exists()) {
            // A missing source is treated as already removed: if its media row is deleted, the
            // empty string signals success with no file to point to; otherwise null.
            return deleteMediaEntry(context, srcItem) ? "" : null;
        }
        findRoots(context);
        if (TextUtils.isEmpty(storageRoot)) {
            return null;
        }
        String name = srcFile.getName();

        // The recycle bin is flat: every root file goes into ralraliaPhoto/recycle with no album
        // subfolder.
        String dstDirPath = storageRoot + recycleDir;
        File dstDir = new File(dstDirPath);
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return null;
            }
        }

        // 去掉开头的"."，并且去掉后缀".btowspc"
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        // A dotless name is kept as it is here; listRecycleItems types it by the name left after
        // stripping the suffix.
        if (name.endsWith(PC_SUFFIX)) {
            int idx = name.lastIndexOf(".");
            if (idx > -1) {
                name = name.substring(0, idx);
            }
        }

        // 将指定文件移入回收站目录
        String dstFileName = "." + name + RECYCLE_SUFFIX;
        File dstFile = new File(dstDir, dstFileName);
        // 目标文件已存在时，加随机前缀重新命名
        while (dstFile.exists()) {
            // Same collision scheme as the other hiding moves, so the token ends up inside the
            // restored name later.
            dstFileName = "." + createUniqueToken() + name + RECYCLE_SUFFIX;
            dstFile = new File(dstDir, dstFileName);
        }

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.path);
        String orientation = FileUtil.readExifOrientation(srcItem.path);

        if (!FileCopier.copyFile(context, srcFile, dstFile)) {
            return null;
        }

        if (!FileCopier.deleteFile(context, srcFile)) {
            FileCopier.deleteFile(context, dstFile);
            return null;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(dstFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(dstFile.getAbsolutePath(), orientation);
        }

        //删除相应媒体库
        deleteMediaEntry(context, srcItem);

        return dstFile.getAbsolutePath();
    }

    /**
     * 从回收站目录中恢复文件
     */
    public static boolean restoreFromRecycle(Context context, MediaItem srcItem) {

        // Restores a recycle file named by thumbPath into storageRoot/Pictures under its stored
        // name minus the leading dot and suffix.
        if (null == srcItem || TextUtils.isEmpty(srcItem.thumbPath)) {
            return false;
        }
        File file = new File(srcItem.thumbPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(storageRoot)) {
            return false;
        }

        String name = file.getName();

        if (!name.startsWith(".") || !name.endsWith(RECYCLE_SUFFIX)) {
            return false;
        }

        // Trace: .a.jpg.btowsrecycle gives a.jpg, and .<token>a.jpg.btowsrecycle gives
        // <token>a.jpg.
        String dstFileName = name.substring(1, name.lastIndexOf(RECYCLE_SUFFIX));
        if (dstFileName.contains(PC_SUFFIX)) {
            dstFileName = dstFileName.replace(PC_SUFFIX, "");
        }
        // Only a file named exactly .btowsrecycle arrives here; the fallback name uses the current
        // milliseconds and an extension chosen from srcItem.type.
        if (TextUtils.isEmpty(dstFileName)) {
            // 2 为视频
            if (srcItem.type == MediaItem.TYPE_VIDEO) {
                dstFileName = System.currentTimeMillis() + ".mp4";
            } else {
                dstFileName = System.currentTimeMillis() + ".jpg";
            }
        }
        // The flat bin keeps no album, so restored files go to the public Pictures folder.
        String folderName = Environment.DIRECTORY_PICTURES;

        String dstDirPath = storageRoot + File.separator + folderName;
        File dstDir = new File(dstDirPath);
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                return false;
            }
        }

        // 去掉后缀".btowspc"
        if (dstFileName.endsWith(PC_SUFFIX)) {
            int idx = dstFileName.lastIndexOf(".");
            if (idx > -1) {
                dstFileName = dstFileName.substring(0, idx);
            }
        }

        // 将文件从回收站目录转移回相应目录，如果重名，随机生成一个文件名
        File dstFile = new File(dstDir, dstFileName);
        // Collisions prepend a token without a dot, so the restored picture stays visible.
        while (dstFile.exists()) {
            dstFileName = createUniqueToken() + dstFileName;
            dstFile = new File(dstDir, dstFileName);
        }

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.thumbPath);
        String orientation = FileUtil.readExifOrientation(srcItem.thumbPath);

        if (!FileCopier.copyFile(context, file, dstFile)) {
            return false;
        }
        if (!FileCopier.deleteFile(context, file)) {
            return false;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(dstFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(dstFile.getAbsolutePath(), orientation);
        }

        srcItem.album = dstFile.getName();
        srcItem.path = dstFile.getAbsolutePath();
        srcItem.dateTaken = dstFile.lastModified();

        //插入系统媒体库
        insertMediaEntry(context, srcItem);

        return true;

    }

    /**
     * 将回收站中的文件恢复至原路径
     */
    public static boolean restoreRecycledInPlace(Context context, MediaItem srcItem) {

        // Like restoreToOriginal, but for RECYCLE_SUFFIX files: srcItem.path is the copy target as
        // given, with no folder creation or renaming.
        if (null == srcItem || TextUtils.isEmpty(srcItem.thumbPath)) {
            return false;
        }
        File file = new File(srcItem.thumbPath);
        if (!file.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(storageRoot)) {
            return false;
        }

        String name = file.getName();

        if (!name.startsWith(".") || !name.endsWith(RECYCLE_SUFFIX)) {
            return false;
        }

        File targetFile = new File(srcItem.path);

        // 保存经纬度信息，用于文件重组后恢复
        String gps[] = FileUtil.readGpsLocation(srcItem.thumbPath);
        String orientation = FileUtil.readExifOrientation(srcItem.thumbPath);

        if (!FileCopier.copyFile(context, file, targetFile)) {
            return false;
        }
        if (!FileCopier.deleteFile(context, file)) {
            return false;
        }

        if (gps != null && gps.length == 4) {
            FileUtil.writeGpsLocation(targetFile.getAbsolutePath(), gps);
        }
        if (orientation != null) {
            FileUtil.writeExifOrientation(targetFile.getAbsolutePath(), orientation);
        }

        srcItem.album = targetFile.getName();
        srcItem.path = targetFile.getAbsolutePath();
        srcItem.dateTaken = targetFile.lastModified();

        //插入系统媒体库
        insertMediaEntry(context, srcItem);

        return true;

    }


    /**
     * 获取回收站中的所有文件
     */
    public static List<MediaItem> listRecycleItems() {
        List<MediaItem> items = new ArrayList<>();
        // Only null is tested here; an empty rootPaths simply makes the loop run zero times.
        if (null == rootPaths) {
            return items;
        }
        int count = rootPaths.size();
        for (int j = 0; j < count; j++) {
            String rootPath = rootPaths.get(j);
            File recycleRootFile = new File(rootPath + recycleDir);
            if (!recycleRootFile.exists()) {
                continue;
            }
            File[] files = recycleRootFile.listFiles(new RecycleFileFilter());
            if (null == files) {
                continue;
            }
            for (File child : files) {
                MediaItem item = new MediaItem();
                item.album = child.getName();
                item.thumbPath = child.getAbsolutePath();
                item.size = child.length();
                item.dateTaken = child.lastModified();
                // 去掉开头的"."和回收站后缀，用于判断是否带扩展名
                String bareName = null;
                // Trace: .a.jpg.btowsrecycle becomes a.jpg.btowsrecycle, and cutting at the last
                // dot gives a.jpg.
                if (item.album.startsWith(".")) {
                    bareName = item.album.substring(1);
                }
                if (bareName != null && bareName.endsWith(RECYCLE_SUFFIX)) {
                    int idx = bareName.lastIndexOf(".");
                    if (idx > 0) {
                        bareName = bareName.substring(0, idx);
                    }
                }
                boolean isImg = item.album.toLowerCase().contains(".jpg");
                isImg = isImg || item.album.toLowerCase().contains(".png");
                isImg = isImg || item.album.toLowerCase().contains(".gif");
                isImg = isImg || item.album.toLowerCase().contains(".bmp");
                isImg = isImg || item.album.toLowerCase().contains(".jpeg");
                isImg = isImg || item.album.toLowerCase().contains(".webp");
                // Typing uses the stripped name, so the suffix's own dot does not count.
                // .photo.btowsrecycle leaves photo, which has no dot, and is an image, while
                // .clip.mp4.btowsrecycle leaves clip.mp4 and is video. A name not starting with a
                // dot leaves bareName null and is video unless an image extension matches.
                boolean isVideo = null == bareName || bareName.contains(".");
                // 1 为图片，2 为视频
                item.type = MediaItem.TYPE_IMAGE;
                if (isVideo && !isImg) {
                    item.type = MediaItem.TYPE_VIDEO;
                }
                items.add(item);
            }
        }
        Collections.sort(items);
        return items;
    }


    /**
     * 删除指定的隐私文件
     */
    public static boolean deletePrivacyFile(Context context, MediaItem srcItem) {
        // Deletes whatever file thumbPath names, through FileCopier, with no suffix check and no
        // MediaStore change; true means the delete call reported success.
        boolean deleted = false;
        if (null == srcItem || TextUtils.isEmpty(srcItem.thumbPath)) {
            return deleted;
        }
        File file = new File(srcItem.thumbPath);
        if (!file.exists()) {
            return deleted;
        }

        if (FileCopier.deleteFile(context, file)) {
            deleted = true;
        }

        return deleted;
    }

    /**
     * 移除系统媒体库中对应记录
     */
    public static boolean deleteMediaEntry(Context context, MediaItem item) {
        // Returns true only when a media row was deleted; any exception is printed and yields
        // false.
        if (null == item || null == context) {
            return false;
        }

        boolean res = false;

        ContentResolver cr = context.getContentResolver();
        try {

            // The branch follows item.type; any type other than the three handled deletes nothing
            // and returns false.
            switch (item.type) {
                case MediaItem.TYPE_NONE: {
                    // 类型未知，先按图片删除，失败再按视频删除
                    int rt = cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=?", new String[]{item.id + ""});
                    if (rt <= 0) {
                        rt = cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=?", new String[]{item.id + ""});
                    }
                    res = rt > 0;
                    break;
                }
                case MediaItem.TYPE_IMAGE: {
                    // 图片文件
                    if (item.id == -1) {
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
                                MediaStore.Images.Media.DATA + "=?", new String[]{item.path}, null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                item.id = cursor.getLong(0);
                                break;
                            }
                            cursor.close();
                        }
                    }

                    // Thumbnail rows for the image are deleted first; their count does not affect
                    // the result.
                    cr.delete(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, "image_id=?", new String[]{String.valueOf(item.id)});

                    int rt = cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(item.id)});
                    res = rt > 0;
                    break;
                }
                case MediaItem.TYPE_VIDEO: {
                    // 视频文件
                    cr.delete(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, "video_id=?", new String[]{String.valueOf(item.id)});
                    int rt = cr.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(item.id)});
                    res = rt > 0;
                    break;
                }
                default: {
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 新增媒体库文件
     */
    public synchronized static void insertMediaEntry(Context context, MediaItem item) {
        // Synchronized on the class so concurrent callers insert one at a time; the new row's id
        // is written back into item.id.
        if (null == item) {
            return;
        }
        try {
            int index;
            ContentResolver cr = context.getContentResolver();

            if (item.isImage()) {
                ContentValues values = new ContentValues();

                // An album of null or the text "null" is replaced by the last path segment, e.g.
                // /x/Camera/a.jpg gives a.jpg.
                if (null == item.album || "null".equals(item.album)) {
                    index = item.path.lastIndexOf("/");
                    if (index > -1) {
                        item.album = item.path.substring(index + 1);
                    }
                }
                // The title is the album without its last extension, e.g. a.jpg gives a; a name
                // with no dot is used whole.
                String title = item.album;
                if (null != item.album) {
                    index = item.album.lastIndexOf(".");
                    if (index > -1) {
                        title = item.album.substring(0, index);
                    }
                }

                values.put(MediaStore.Images.Media.TITLE, title);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, item.album);
                values.put(MediaStore.Images.Media.DATA, item.path);
                if (item.dateTaken > 0) {
                    // DATE_MODIFIED is stored in seconds, hence the division, e.g. 5,000 ms
                    // becomes 5.
                    values.put(MediaStore.Images.Media.DATE_MODIFIED, item.dateTaken / 1000);
                }
                Date date = ExifDateUtils.readExifDateTime(item.path);
                // DATE_TAKEN prefers the EXIF date in milliseconds and falls back to dateTaken.
                values.put(MediaStore.Images.Media.DATE_TAKEN, null == date ? item.dateTaken : date.getTime());
                values.put(MediaStore.MediaColumns.SIZE, item.size);
                values.put(MediaStore.Images.Media.MIME_TYPE, item.title);

                try {
                    String gps[] = FileUtil.readGpsLocation(item.path);
                    if (gps != null && gps.length == 4) {
                        float[] latLong = new float[2];
                        FileUtil.parseGpsLatLong(item.path, gps, latLong);
                        if (latLong != null && latLong.length == 2) {
                            // Zero coordinates are left out, so a latitude or longitude of exactly
                            // 0 is not stored.
                            if (latLong[0] != 0) {
                                values.put(MediaStore.Images.Media.LATITUDE, latLong[0]);
                            }
                            if (latLong[1] != 0) {
                                values.put(MediaStore.Images.Media.LONGITUDE, latLong[1]);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 将Map中的内容插入到contentProvider中
                Uri targetUri;
                // A null result triggers a lookup of an existing row by DATA path to recover its
                // id.
                targetUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (null != targetUri) {
                    item.id = ContentUris.parseId(targetUri);
                } else {
                    // 插入失败时按路径查询已有记录
                    StringBuffer where = new StringBuffer();
                    where.append("(");
                    where.append(MediaStore.Images.Media.DATA).append("=?");
                    where.append(")");
                    Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID}, where.toString(), new String[]{item.path}, null);
                    if (cursor.moveToFirst()) {
                        item.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    }
                    closeCursor(cursor);
                }

            } else {
                // Every item that is not an image goes into the video table with the same columns.
                // No GPS is added, and a failed insert leaves item.id unchanged.
                if (null == item.album || "null".equals(item.album)) {
                    index = item.path.lastIndexOf("/");
                    if (index > -1) {
                        item.album = item.path.substring(index + 1);
                    }
                }
                String title = item.album;
                if (null != item.album) {
                    index = item.album.lastIndexOf(".");
                    if (index > -1) {
                        title = item.album.substring(0, index);
                    }
                }
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, title);
                values.put(MediaStore.Images.Media.DISPLAY_NAME, item.album);
                values.put(MediaStore.Images.Media.DATA, item.path);
                if (item.dateTaken > 0) {
                    values.put(MediaStore.Images.Media.DATE_MODIFIED, item.dateTaken / 1000);
                }
                Date date = ExifDateUtils.readExifDateTime(item.path);
                values.put(MediaStore.Images.Media.DATE_TAKEN, null == date ? item.dateTaken : date.getTime());
                values.put(MediaStore.MediaColumns.SIZE, item.size);
                values.put(MediaStore.Images.Media.MIME_TYPE, item.title);

                // 将Map中的内容插入到contentProvider中
                Uri targetUri;
                targetUri = cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

                if (null != targetUri) {
                    item.id = ContentUris.parseId(targetUri);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void closeCursor(Cursor c) {
        // Ignores null and already-closed cursors.
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * 将缓存文件、隐藏文件及各相册中的".btowspc"文件迁移到隐私目录
     */
    public static void moveAllToPrivacy(Context context) {

        // Works in two phases. First it moves every cached and hidden item from CacheManager and
        // HiddenFileHelper whose thumbPath exists; then it walks every album folder from
        // MediaStoreUtils with moveFolderToPrivacy, checking cancelled before each item and each
        // folder.
        List<MediaItem> items = new ArrayList<>();

        List<MediaItem> files = CacheManager.listHidden(context);
        // 查询隐藏文件
        List<MediaItem> hides = HiddenFileHelper.getHiddenFiles(context);

        if (null != files && !files.isEmpty()) {
            items.addAll(files);
        }
        if (null != hides && !hides.isEmpty()) {
            items.addAll(hides);
        }

        if (!items.isEmpty()) {
            for (MediaItem item : items) {
                if (cancelled) {
                    return;
                }
                if (null == item.thumbPath || item.thumbPath.isEmpty()) {
                    continue;
                }
                File file = new File(item.thumbPath);
                if (!file.exists()) {
                    continue;
                }
                // Items are moved as plain files, so no MediaStore entry is removed and no tags
                // are carried over.
                PrivacyFiles.moveFileToPrivacy(context, file);
            }
        }

        List<FileItem> folderItems = MediaStoreUtils.listAlbums(context);
        if (null == folderItems) {
            return;
        }
        for (FileItem folderItem : folderItems) {
            if (cancelled) {
                return;
            }
            if (null == folderItem.folderPath) {
                continue;
            }
            File folder = new File(folderItem.folderPath);
            if (folder.exists() && folder.isDirectory() && folder.canRead()) {
                moveFolderToPrivacy(context, folder.getAbsolutePath());
            }
        }
    }

    /**
     * 迁移文件夹到隐私目录
     */
    public static void moveFolderToPrivacy(Context context, String srcPath) {
        // Checked on every recursive call, so setting cancelled stops a deep walk at the next
        // entry.
        if (cancelled) {
            return;
        }
        File file = new File(srcPath);
        if (!file.exists() || !file.canRead()) {
            return;
        }
        // 如果是目录则遍历目录并再次进行迁移
        if (file.isDirectory()) {
            // Recursion descends through every readable subfolder with no depth limit.
            File[] mediaFiles = file.listFiles();
            if (null != mediaFiles && mediaFiles.length > 0) {
                for (File dirFile : mediaFiles) {
                    moveFolderToPrivacy(context, dirFile.getAbsolutePath());
                }
            }
            return;

        }

        // 只迁移以"."开头、以".btowspc"结尾的文件
        String filename = file.getName();
        // Only the text after the last dot must equal PC_SUFFIX, and the name must start with a
        // dot: .a.jpg.btowspc qualifies, while a.jpg.btowspc and .a.btowspc.jpg do not.
        int dotIndex = filename.lastIndexOf(".");
        if (dotIndex > -1) {
            String filenameWithSuffix = filename.substring(dotIndex, filename.length());
            if (".".equals(filename.substring(0, 1)) && PC_SUFFIX.equals(filenameWithSuffix)) {
                PrivacyFiles.moveFileToPrivacy(context, file);
            }
        }

    }

    /**
     * 转移单文件到隐私目录
     */
    public static void moveFileToPrivacy(Context context, File file) {
        // Places the file flat in storageRoot's privacy folder with no album subfolder, so it
        // appears in the loose record of listPrivacyFolders. It relies on storageRoot already
        // being set, and deletes the source only after a successful copy.
        try {
            if (!file.exists()) {
                return;
            }
            String filename = file.getName();
            // 去掉开头的"."，并且去掉后缀".btowspc"
            if (filename.startsWith(".")) {
                filename = filename.substring(1);
            }
            if (filename.endsWith(PC_SUFFIX)) {
                int idx = filename.lastIndexOf(".");
                // A name ending in PC_SUFFIX always contains a dot, so idx is at least 0 here.
                filename = filename.substring(0, idx);
            }
            String dirPath = storageRoot + privacyDir;
            File dstDir = new File(dirPath);
            if (!dstDir.exists() && !dstDir.mkdirs()) {
                return;
            }
            // 将指定文件移入隐私照片目录
            String newFileName = "." + filename + PRIVACY_SUFFIX;
            File newFile = new File(dstDir, newFileName);
            // Same dot-token-name collision scheme as movePhotoToPrivacyPath.
            while (newFile.exists()) {
                newFileName = "." + createUniqueToken() + filename + PRIVACY_SUFFIX;
                newFile = new File(dstDir, newFileName);
            }

            if (FileCopier.copyFile(context, file, newFile)) {
                FileCopier.deleteFile(context, file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
