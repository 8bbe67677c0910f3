/*
 * Keeps files on disk and the Android MediaStore in step, and reads MediaStore rows into the app's
 * item models. The move, copy, relocate and album-rename operations first change the file system
 * through FileUtils. Only when that succeeds do they write matching rows through insertMediaStore,
 * updateMediaStore or updateMediaEntry. The query methods read the image and video tables as
 * separate cursors, caching each column index on the first row, then join and sort the results;
 * getAlbums folds bucket-sorted rows into one FileItem per bucket. Store timestamps are brought to
 * milliseconds, partly through normalizeTimestamp, whose digit count is cached in the one shared
 * static field.
 */
package com.ralralia.photo.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Video.VideoColumns;
import android.text.TextUtils;

import com.torrorex.photo.PhotoConfig;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.privacylib.comparator.DescendingLongComparator;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data2.MediaDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 媒体文件工具类
 */
public class MediaStoreUtils {

    /**
     * Digit count of System.currentTimeMillis() taken on the first normalizeTimestamp call. Zero
     * means it has not been measured yet. It is shared by every caller and never measured again,
     * so all later normalizations scale to that same length.
     */
    private static long timestampLength = 0;

    // 移动媒体文件
    public static boolean moveMedia(Context context, MediaItem mediaItem, String to) {
        File src = new File(mediaItem.getPath());
        // The EXIF date and orientation are read from the source before the move and written onto
        // the destination after it, so the moved file carries the same values. A null read means
        // that tag is simply not rewritten.
        String dateTimeOriginal = StorageUtils2.getExifDateTime(src.getAbsolutePath()); // 保存原始状态原始日期
        String orientation = StorageUtils2.getExifOrientation(src.getAbsolutePath());
        // Checked after the EXIF reads. A missing source file or an empty target folder returns
        // false before anything on disk or in the store changes.
        if (!src.exists()) {
            return false;
        }

        if (TextUtils.isEmpty(to)) {
            return false;
        }

        // The file keeps its own name inside the target folder. If a file of that name is already
        // there, generateImageName supplies the name used instead.
        String destPath = to + File.separator + src.getName();
        File dest = new File(destPath);
        if (dest.exists()) {
            // 添加重命名功能
            destPath = to + File.separator + StorageUtils2.generateImageName(src.getName());
            dest = new File(destPath);
        }
        // A failed move returns false before any EXIF or MediaStore write, so the store still
        // points at the old path.
        if (!FileUtils.moveFile(context, src, dest)) {
            return false;
        }
        if (dateTimeOriginal != null) {
            StorageUtils2.setExifDateTime(dest.getAbsolutePath(), dateTimeOriginal);
        }
        if (orientation != null) {
            StorageUtils2.setExifOrientation(dest.getAbsolutePath(), orientation);
        }
        // The item's path is set before updateMediaStore, which looks up the row by the item's id
        // and writes the new path and file name into it. It also checks that the file exists.
        mediaItem.path = destPath;
        updateMediaStore(context, mediaItem);
        return true;
    }

    // 拷贝媒体文件
    public static boolean copyMedia(Context context, MediaItem mediaItem, String to) {
        File src = new File(mediaItem.getPath());
        // Only the orientation is carried over to the copy: it is read before copying and written
        // onto the copy afterwards. The EXIF date is not carried over here.
        String orientation = StorageUtils2.getExifOrientation(src.getAbsolutePath());
        if (!src.exists()) {
            return false;
        }

        if (TextUtils.isEmpty(to)) {
            return false;
        }

        String destPath = to + File.separator + src.getName();
        File dest = new File(destPath);
        // Same name-collision rule as moveMedia: the source name is tried first, and a generated
        // name is used if that file already exists.
        if (dest.exists()) {
            // 添加重命名功能
            destPath = to + File.separator + StorageUtils2.generateImageName(src.getName());
            dest = new File(destPath);
        }
        // A failed copy returns false and no row is inserted.
        if (!FileUtils.copyFile(context, src, dest)) {
            return false;
        }
        if (orientation != null) {
            StorageUtils2.setExifOrientation(dest.getAbsolutePath(), orientation);
        }
        // The copy gets a new MediaStore row built from the copied file itself, with the source
        // item's MIME type. The source item and its row are left as they are.
        insertMediaStore(context, dest.getPath(), mediaItem.getMimeType());
        return true;
    }

    // 重新定位文件(重命名)
    public static boolean relocateMedia(Context context, MediaItem mediaItem, String destPath) {
        File src = new File(mediaItem.getPath());
        File to = new File(destPath);
        // The move goes through moveFileKeepDate. On failure false is returned, and neither the
        // item nor the store is changed.
        if (!FileUtils.moveFileKeepDate(context, src, to, true)) {
            return false;
        }
        // The item now points at the destination, and updateMediaStore rewrites the store row with
        // the item's id to match.
        mediaItem.path = to.getPath();
        updateMediaStore(context, mediaItem);
        return true;
    }

    /**
     * 加入加密
     */
    public static synchronized boolean addToPrivacy(Context context, MediaItem mediaItem) {
        // The privacylib item is filled from the app item, and its title carries the MIME type.
        // The method is synchronized on the class, so two calls never run the move and the cleanup
        // at the same time.
        com.torrorex.photo.privacylib.model.MediaItem item = new com.torrorex.photo.privacylib.model.MediaItem();
        item.id = mediaItem.id;
        item.path = mediaItem.path;
        item.title = mediaItem.getMimeType();
        // The item counts as video when the MIME type contains "video", else as image, so a null
        // MIME type counts as image.
        item.type = (mediaItem.getMimeType() != null && mediaItem.getMimeType().contains("video")) ? com.torrorex.photo.privacylib.model.MediaItem.TYPE_VIDEO : com.torrorex.photo.privacylib.model.MediaItem.TYPE_IMAGE;
        boolean moved = PrivacyFiles.moveToRecycle(context, item);
        // Like cleanup runs whatever the move returned; labels are removed only after a
        // successful move. Only the move result is returned.
        MediaDao.removeLikeIfMissing(context, item.id, item.title, mediaItem.getPath());
        if (moved) {
            MediaDao.deleteLabelsByMediaId(item.id);
        }
        return moved;
    }

    /**
     * 文件插入MediaStore媒体库
     */
    public static void insertMediaStore(Context context, String path, String mimeType) {
        // Builds a new image or video row from the file at path and the given MIME type.
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        // 获取媒体文件名
        File file = new File(path);
        // Returns without inserting when the file is absent, so a row is only inserted for a file
        // that exists at that moment.
        if (!file.exists()) return;
        // Despite its name, this holds the file name: the text after the last '/'. For example
        // "/sd/DCIM/a.jpg" gives "a.jpg". A path with no '/' leaves it empty.
        String bucketDisplayName = "";
        if (path.lastIndexOf("/") > -1) {
            bucketDisplayName = path.substring(path.lastIndexOf("/") + 1);
        }

        // 去除扩展名
        String title = bucketDisplayName;
        try {
            if (title.lastIndexOf(".") > -1) {
                title = title.substring(0, title.lastIndexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // DATE_MODIFIED is stored in seconds, so 1234567 ms becomes 1234, while DATE_TAKEN stays
        // in milliseconds.
        long dateModified = file.lastModified() / 1000;
        long size = file.length();
        long dateTaken;
        // DATE_TAKEN prefers the EXIF date and falls back to the file's modification time.
        Date exifDate = BitmapUtils.getExifDate(path);
        if (exifDate != null) {
            dateTaken = exifDate.getTime();
        } else {
            dateTaken = file.lastModified();
        }

        // 视频类型分开处理
        if (mimeType != null && mimeType.contains("video")) {
            values.put(MediaStore.Video.Media.TITLE, title);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, bucketDisplayName);
            values.put(MediaStore.Video.Media.DATA, path);
            values.put(MediaStore.Video.Media.DATE_MODIFIED, dateModified);
            values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Video.Media.SIZE, size);
            values.put(MediaStore.Video.Media.MIME_TYPE, mimeType);
            // Provider errors from insert are not caught here and reach the caller, unlike the
            // updates in updateMediaStore.
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            // 图片
            values.put(MediaStore.Images.Media.TITLE, title);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, bucketDisplayName);
            values.put(MediaStore.Images.Media.DATA, path);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, dateModified);
            values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
            values.put(MediaStore.Images.Media.SIZE, size);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    /**
     * 刷新文件系统媒体库
     */
    public static void updateMediaStore(Context context, MediaItem mediaItem) {
        // A null item, or a file that no longer exists, leaves the store untouched.
        if (mediaItem == null) {
            return;
        }
        File file = new File(mediaItem.getPath());
        if (!file.exists()) {
            return;
        }
        // Only DATA and DISPLAY_NAME are written, so size, dates and MIME type keep their stored
        // values.
        String bucketDisplayName = file.getName();
        long dateModified = file.lastModified();
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();

        // 视频类型分开处理
        if (mediaItem.getMimeType() != null && mediaItem.getMimeType().contains("video")) {
            // Provider errors are printed and swallowed in both branches, so moveMedia and
            // relocateMedia still return true after a failed store write.
            try {
                values.put(MediaStore.Video.Media.DATA, mediaItem.getPath());
                values.put(MediaStore.Video.Media.DISPLAY_NAME, bucketDisplayName);
                // Video rows are updated by id only. If no row matches, nothing else happens.
                contentResolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, BaseColumns._ID + "=?",
                        new String[]{String.valueOf(mediaItem.id)});
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            // 图片
            try {
                values.put(MediaStore.Images.Media.DATA, mediaItem.getPath());
                values.put(MediaStore.Images.Media.DISPLAY_NAME, bucketDisplayName);

                int result = contentResolver.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values, BaseColumns._ID + "=?",
                        new String[]{String.valueOf(mediaItem.id)});

                // When no image row was updated, any row with this id is deleted and the values
                // are inserted as a new row. Because the values carry no _ID, the provider assigns
                // the new row's id.
                if (result <= 0) {
                    contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BaseColumns._ID + "=?",
                            new String[]{String.valueOf(mediaItem.id)});
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // 重命名专辑
    public static boolean renameAlbum(Context context, FileItem album, String path) {
        // The album path must name an existing directory, and the on-disk rename must succeed,
        // before any store row is touched.
        File src = new File(album.getFolderPath());
        File to = new File(path);
        if (!src.isDirectory()) {
            return false;
        }
        if (!FileUtils.renameFile(context, src, to)) {
            return false;
        }
        // All albums, videos included, are read after the rename. album.getFolderPath() still
        // returns the old path, because setFolderPath runs only at the end, and every album is
        // compared against that old path.
        List<FileItem> albums = getAlbums(context, true);
        for (FileItem item : albums) {
            // Skips albums with no folder path and albums outside the renamed tree. A longer path
            // must continue with '/' right after the prefix. For "/sd/Pics", the album
            // "/sd/Pics/Trip" is kept and "/sd/Pics2" is skipped.
            if (item.getFolderPath() == null
                    || item.getFolderPath().isEmpty()
                    || !item.getFolderPath().startsWith(album.getFolderPath())
                    || (item.getFolderPath().length() > album.getFolderPath().length() && !"/".equals(item.getFolderPath().substring(album.getFolderPath().length(), album
                    .getFolderPath().length() + 1)))) {
                continue;
            }
            try {
                // Each media item of a matching bucket gets a new path and is written back with
                // updateMediaEntry. If anything in a bucket throws, including a null list from
                // getBucketMedia, it is printed and the loop goes on with the next album.
                List<com.torrorex.photo.privacylib.model.MediaItem> list = getBucketMedia(context, item.key);
                for (int i = 0; i < list.size(); i++) {
                    // Items directly in the renamed folder keep only their file name after the new
                    // path. For example "/sd/Pics/a.jpg" becomes "/sd/Photos/a.jpg"; the substring
                    // starts at the '/', so the separator is kept.
                    if (item.getFolderPath().equals(album.getFolderPath())) {
                        String filePath = list.get(i).path;
                        int start = filePath.lastIndexOf("/");
                        if (start > -1) {
                            filePath = filePath.substring(start, filePath.length());
                            list.get(i).path = path + filePath;
                        }
                    } else {
                        String filePath = list.get(i).path;
                        int start = filePath.lastIndexOf("/");
                        // Example: when "/sd/Pics" is renamed to "/sd/Photos", a file in
                        // "/sd/Pics/Trip" gets subFolder "/Trip" and the new path
                        // "/sd/Photos/Trip/a.jpg".
                        String subFolder = item.getFolderPath().substring(album.getFolderPath().length(), item.getFolderPath().length());
                        if (start > -1) {
                            filePath = filePath.substring(start, filePath.length());
                            list.get(i).path = path + subFolder + filePath;
                        }
                    }
                    // Called once per item, so a bucket of n items makes n store updates, each
                    // with its own EXIF read.
                    updateMediaEntry(context, list.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The caller's FileItem is updated in place and deselected. The method returns true even
        // when some store updates failed.
        album.setFolderPath(path);
        album.selected = false;
        return true;
    }

    /**
     * 查询本地多媒体文件集
     *
     * @param zipVideo 是否需要视频文件
     * @return 返回FileItem文件集
     */
    public static List<FileItem> getAlbums(Context context, boolean zipVideo) {
        // fileItemLast is the bucket being counted. It is added to the list only when a row with a
        // different bucket id appears, or after the loop for the final bucket.
        FileItem fileItemCurrent, fileItemLast = null;
        List<FileItem> folders = null;
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        // Sorting by BUCKET_ID, then DATE_MODIFIED descending, keeps each bucket's rows together
        // with the newest first. The first row of a bucket therefore gives the album's cover path
        // and date.
        cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_BUCKET, null, null, MediaStore.Images.ImageColumns.BUCKET_ID + ","
                + MediaStore.MediaColumns.DATE_MODIFIED + " desc");
        // With no image rows, folders stays null. It is created later only if videos are read and
        // exist, so the method can return null.
        if (cursor != null && cursor.getCount() > 0) {
            folders = new ArrayList<FileItem>();
            int columnIndex_DATA = -1;
            int columnIndex_BUCKET_DISPLAY_NAME = -1;
            int columnIndex_DATE_TAKEN = -1;
            int columnIndex_DATE_MODIFIED = -1;
            int columnIndex_BUCKET_ID = -1;
            while (cursor.moveToNext()) {
                // Each column index is looked up on first use and reused for the rest of this
                // cursor.
                if (columnIndex_BUCKET_ID == -1) {
                    columnIndex_BUCKET_ID = cursor.getColumnIndex(ImageColumns.BUCKET_ID);
                }
                String bucket_id = cursor.getString(columnIndex_BUCKET_ID);
                if (fileItemLast != null) {
                    // Rows of the same bucket only raise the count, since the first row already
                    // set the cover. For example, bucket ids A, A, B give A with count 2, then B
                    // with count 1.
                    if (fileItemLast.key.equals(bucket_id)) {
                        fileItemLast.count++;
                        continue;
                    } else {
                        folders.add(fileItemLast);
                    }
                }

                if (columnIndex_DATA == -1) {
                    columnIndex_DATA = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }
                String data = cursor.getString(columnIndex_DATA);
                if (columnIndex_BUCKET_DISPLAY_NAME == -1) {
                    columnIndex_BUCKET_DISPLAY_NAME = cursor.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME);
                }
                String bucket_display_name = cursor.getString(columnIndex_BUCKET_DISPLAY_NAME);

                if (columnIndex_DATE_MODIFIED == -1) {
                    columnIndex_DATE_MODIFIED = cursor.getColumnIndex(ImageColumns.DATE_MODIFIED);
                }

                // DATE_MODIFIED is in seconds and is scaled to milliseconds. If that is zero,
                // negative or later than now, DATE_TAKEN is normalized and used instead. Only if
                // that result is exactly zero does the file's modification time take over, so a
                // non-zero but out-of-range DATE_TAKEN is kept as it is.
                long date_modified = cursor.getLong(columnIndex_DATE_MODIFIED) * 1000;
                if (!isValidTimestamp(date_modified)) {
                    if (columnIndex_DATE_TAKEN == -1) {
                        columnIndex_DATE_TAKEN = cursor.getColumnIndex(ImageColumns.DATE_TAKEN);
                    }
                    date_modified = normalizeTimestamp(cursor.getLong(columnIndex_DATE_TAKEN));
                    if (!isValidTimestamp(date_modified)) {

                        try {
                            File file = new File(data);
                            if (date_modified == 0) {
                                date_modified = file.lastModified();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Every album starts with count 1 for its first row. The last argument is 1 for
                // albums built from image rows and 2 for those built from video rows.
                fileItemCurrent = new FileItem(bucket_id, bucket_display_name, data, 1, date_modified, 1);
                fileItemLast = fileItemCurrent;
            }
            // Adds the final bucket, which no later row closed.
            folders.add(fileItemLast);
        }
        closeCursor(cursor);

        // Videos are read only when zipVideo is true, with the same grouping. A finished bucket
        // already in the list, found through indexOf and so through FileItem.equals, is merged
        // into that album instead of being added a second time.
        if (zipVideo) {
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_BUCKET_ALT, null, null, MediaStore.Images.ImageColumns.BUCKET_ID + ","
                    + MediaStore.MediaColumns.DATE_MODIFIED + " desc");
            if (cursor != null && cursor.getCount() > 0) {
                if (folders == null) {
                    folders = new ArrayList<FileItem>();
                }
                // Reset so the image pass's last album is not counted into the video grouping.
                fileItemLast = null;
                int columnIndex_DATA = -1;
                int columnIndex_BUCKET_DISPLAY_NAME = -1;
                int columnIndex_DATE_TAKEN = -1;
                int columnIndex_DATE_MODIFIED = -1;
                int columnIndex_BUCKET_ID = -1;
                while (cursor.moveToNext()) {
                    if (columnIndex_BUCKET_ID == -1) {
                        columnIndex_BUCKET_ID = cursor.getColumnIndex(ImageColumns.BUCKET_ID);
                    }
                    String bucket_id = cursor.getString(columnIndex_BUCKET_ID);
                    if (fileItemLast != null) {
                        if (fileItemLast.key.equals(bucket_id)) {
                            fileItemLast.count++;
                            continue;
                        }
                        int index = folders.indexOf(fileItemLast);
                        if (index == -1) {
                            folders.add(fileItemLast);
                        } else {
                            FileItem item = folders.get(index);
                            item.merge(fileItemLast);
                        }
                    }
                    if (columnIndex_DATA == -1) {
                        columnIndex_DATA = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    }
                    String data = cursor.getString(columnIndex_DATA);
                    if (columnIndex_BUCKET_DISPLAY_NAME == -1) {
                        columnIndex_BUCKET_DISPLAY_NAME = cursor.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME);
                    }
                    String bucket_display_name = cursor.getString(columnIndex_BUCKET_DISPLAY_NAME);

                    if (columnIndex_DATE_MODIFIED == -1) {
                        columnIndex_DATE_MODIFIED = cursor.getColumnIndex(ImageColumns.DATE_MODIFIED);
                    }

                    long date_modified = cursor.getLong(columnIndex_DATE_MODIFIED) * 1000;
                    if (!isValidTimestamp(date_modified)) {
                        if (columnIndex_DATE_TAKEN == -1) {
                            columnIndex_DATE_TAKEN = cursor.getColumnIndex(ImageColumns.DATE_TAKEN);
                        }
                        date_modified = normalizeTimestamp(cursor.getLong(columnIndex_DATE_TAKEN));
                        if (!isValidTimestamp(date_modified)) {
                            try {
                                File file = new File(data);
                                if (date_modified == 0) {
                                    date_modified = file.lastModified();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    fileItemCurrent = new FileItem(bucket_id, bucket_display_name, data, 1, date_modified, 2);
                    fileItemLast = fileItemCurrent;
                }
                // The final video bucket goes through the same add-or-merge step after the loop.
                int index = folders.indexOf(fileItemLast);
                if (index == -1) {
                    folders.add(fileItemLast);
                } else {
                    FileItem item = folders.get(index);
                    item.merge(fileItemLast);
                }
            }
            closeCursor(cursor);
        }

        // The list is ordered by FileItem's natural ordering. A single album or null needs no
        // sort.
        if (folders != null && folders.size() > 1) {
            Collections.sort(folders);
        }
        return folders;
    }

    /**
     * 根据bucketId,查询多媒体文件(含视频文件)
     */
    public static List<com.torrorex.photo.privacylib.model.MediaItem> getBucketMedia(Context context, String bucketId) {
        // Always passes true for zipVideo.
        return queryBucketMedia(context, bucketId, true);
    }

    /**
     * Reads the images, then the videos, whose BUCKET_ID equals bucketId into privacylib items,
     * joined in one list. The final order comes from MediaItem's natural ordering, not from the
     * queries' DATE_MODIFIED sort. Returns null when the bucket has no rows in either table.
     */
    public static List<com.torrorex.photo.privacylib.model.MediaItem> queryBucketMedia(Context context, String bucketId, boolean zipVideo) {
        long s = System.currentTimeMillis();
        List<com.torrorex.photo.privacylib.model.MediaItem> results = null;
        ContentResolver cr = context.getContentResolver();

        // 图片
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_FULL, ImageColumns.BUCKET_ID + "=?", new String[]{bucketId},
                MediaStore.MediaColumns.DATE_MODIFIED + " desc");
        if (cursor != null && cursor.getCount() > 0) {
            results = new ArrayList<com.torrorex.photo.privacylib.model.MediaItem>();
            int columnIndex_ID = -1;
            int columnIndex_DATA = -1;
            int columnIndex_MIME_TYPE = -1;
            int columnIndex_DISPLAY_NAME = -1;
            int columnIndex_DATE_MODIFIED = -1;
            int columnIndex_LATITUDE = -1;
            int columnIndex_LONGITUDE = -1;
            int columnIndex_SIZE = -1;
            while (cursor.moveToNext()) {

                if (columnIndex_ID == -1) {
                    columnIndex_ID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                }
                // Column indexes are resolved lazily on the first row and reused, the same pattern
                // as in getAlbums.
                int id = cursor.getInt(columnIndex_ID);

                if (columnIndex_SIZE == -1) {
                    columnIndex_SIZE = cursor.getColumnIndex(ImageColumns.SIZE);
                }
                long size = cursor.getLong(columnIndex_SIZE);
                if (columnIndex_DATA == -1) {
                    columnIndex_DATA = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }
                String data = cursor.getString(columnIndex_DATA);

                if (columnIndex_MIME_TYPE == -1) {
                    columnIndex_MIME_TYPE = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                }
                String mime_type = cursor.getString(columnIndex_MIME_TYPE);

                // 经纬度
                if (columnIndex_LATITUDE == -1) {
                    columnIndex_LATITUDE = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
                }
                float latitude = cursor.getFloat(columnIndex_LATITUDE);
                if (columnIndex_LONGITUDE == -1) {
                    columnIndex_LONGITUDE = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
                }
                float longitude = cursor.getFloat(columnIndex_LONGITUDE);

                if (columnIndex_DISPLAY_NAME == -1) {
                    columnIndex_DISPLAY_NAME = cursor.getColumnIndex(ImageColumns.DISPLAY_NAME);
                }
                String display_name = cursor.getString(columnIndex_DISPLAY_NAME);

                if (columnIndex_DATE_MODIFIED == -1) {
                    columnIndex_DATE_MODIFIED = cursor.getColumnIndex(ImageColumns.DATE_MODIFIED);
                }
                // DATE_MODIFIED is in seconds. Multiplied by 1000 it matches the millisecond dates
                // used elsewhere, so 1500000000 becomes 1500000000000. Unlike getAlbums, no
                // validity check or fallback is applied here.
                long date_modified = cursor.getLong(columnIndex_DATE_MODIFIED) * 1000;

                // The fifth argument is null for every row. Items are typed image because of the
                // table they come from, not because of their MIME type.
                com.torrorex.photo.privacylib.model.MediaItem mediaItem = new com.torrorex.photo.privacylib.model.MediaItem(id, mime_type, display_name, data, null, size, date_modified, com.torrorex.photo.privacylib.model.MediaItem.TYPE_IMAGE,
                        longitude, latitude);

                results.add(mediaItem);

            }
        }
        closeCursor(cursor);

        // 视频
        cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_FULL_ALT, ImageColumns.BUCKET_ID + "=?", new String[]{bucketId},
                MediaStore.MediaColumns.DATE_MODIFIED + " desc");
        if (cursor != null && cursor.getCount() > 0) {
            // The list is created here only when the image query had no rows, so video rows join
            // the same list either way.
            if (results == null) {
                results = new ArrayList<com.torrorex.photo.privacylib.model.MediaItem>();
            }
            int columnIndex_ID = -1;
            int columnIndex_DATA = -1;
            int columnIndex_MIME_TYPE = -1;
            int columnIndex_DISPLAY_NAME = -1;
            int columnIndex_DATE_MODIFIED = -1;
            int columnIndex_LATITUDE = -1;
            int columnIndex_LONGITUDE = -1;
            int columnIndex_SIZE = -1;
            while (cursor.moveToNext()) {
                if (columnIndex_ID == -1) {
                    columnIndex_ID = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                }
                int id = cursor.getInt(columnIndex_ID);

                if (columnIndex_DATA == -1) {
                    columnIndex_DATA = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                }
                String data = cursor.getString(columnIndex_DATA);

                if (columnIndex_MIME_TYPE == -1) {
                    columnIndex_MIME_TYPE = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                }
                String mime_type = cursor.getString(columnIndex_MIME_TYPE);

                if (columnIndex_DISPLAY_NAME == -1) {
                    columnIndex_DISPLAY_NAME = cursor.getColumnIndex(VideoColumns.DISPLAY_NAME);
                }
                String display_name = cursor.getString(columnIndex_DISPLAY_NAME);

                if (columnIndex_DATE_MODIFIED == -1) {
                    columnIndex_DATE_MODIFIED = cursor.getColumnIndex(VideoColumns.DATE_MODIFIED);
                }
                long date_modified = cursor.getLong(columnIndex_DATE_MODIFIED) * 1000;

                if (columnIndex_LONGITUDE == -1) {
                    columnIndex_LONGITUDE = cursor.getColumnIndex(VideoColumns.LONGITUDE);
                }
                float longitude = cursor.getFloat(columnIndex_LONGITUDE);

                if (columnIndex_LATITUDE == -1) {
                    columnIndex_LATITUDE = cursor.getColumnIndex(VideoColumns.LATITUDE);
                }
                float latitude = cursor.getFloat(columnIndex_LATITUDE);

                if (columnIndex_SIZE == -1) {
                    columnIndex_SIZE = cursor.getColumnIndex(VideoColumns.SIZE);
                }
                long size = cursor.getLong(columnIndex_SIZE);

                // Items from the video table are typed video, whatever their MIME type says.
                com.torrorex.photo.privacylib.model.MediaItem mediaItem = new com.torrorex.photo.privacylib.model.MediaItem(id, mime_type, display_name, data, null, size, date_modified, com.torrorex.photo.privacylib.model.MediaItem.TYPE_VIDEO,
                        longitude, latitude);

                results.add(mediaItem);

            }
        }
        closeCursor(cursor);

        // A list of one item needs no sort; null or empty lists are returned as they are.
        if (results != null && !results.isEmpty()) {
            if (results.size() > 1) {
                Collections.sort(results);
            }
        }
        return results;
    }

    // 关闭数据库游标,释放资源
    private static void closeCursor(Cursor cursor) {
        // Ignores null and already-closed cursors, so callers can pass a cursor from a failed or
        // empty query without checking it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    // 拍摄时间合理性判断
    private static boolean isValidTimestamp(long time) {
        // True only for a positive time that is not after the current clock. Zero, negative values
        // and future values fail.
        long now = System.currentTimeMillis();
        return time > 0 && time <= now;
    }

    /**
     * 将给定时间戳规整为与当前毫秒时间戳相同的位数
     */
    public static long normalizeTimestamp(long time) {
        // The digit count of now is measured once, for example 13 for a clock value of
        // 1700000000000, and kept in timestampLength.
        if (timestampLength == 0) {
            long now = System.currentTimeMillis();
            timestampLength = String.valueOf(now).length();
        }

        long result = time;

        // gap is the difference in digit counts. A 10-digit seconds value 1600000000 has gap -3
        // and becomes 1600000000000. A 16-digit value 1600000000000000 has gap 3 and is divided
        // down to 1600000000000. Zero has one digit but stays zero, since 0 times any power of ten
        // is 0.
        int gap = (int) (String.valueOf(time).length() - timestampLength);
        if (gap > 0) {
            result = (long) (time / Math.pow(10, gap));
        } else if (gap < 0) {
            result = (long) (time * Math.pow(10, -gap));
        }

        return result;
    }

    /**
     * 更新媒体文件
     */
    public static void updateMediaEntry(Context context, com.torrorex.photo.privacylib.model.MediaItem item) {
        // A null item is ignored.
        if (item == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        ContentValues image_values = new ContentValues();// 更新
        // When album is null or the literal text "null", the display name is rebuilt from the part
        // of the path after the last '/'. A path without '/' leaves album unchanged.
        if (item.album == null || "null".equals(item.album)) {
            if (item.path.lastIndexOf("/") > -1) {
                item.album = item.path.substring(item.path.lastIndexOf("/") + 1);
            }
        }
        String title = item.album;
        // The title strips the last extension from album. If album is still null, the call throws
        // inside this try, the error is printed, and the title stays null.
        try {
            if (item.album.lastIndexOf(".") > -1) {
                title = item.album.substring(0, item.album.lastIndexOf("."));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        image_values.put(MediaStore.Images.ImageColumns.TITLE, title);// 标题
        image_values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, item.album);// 名称
        image_values.put(MediaStore.Images.ImageColumns.DATA, item.path);// 路径
        image_values.put(MediaStore.Images.ImageColumns.SIZE, item.size);// 大小
        // item.title holds the MIME type here, as it does in addToPrivacy and getAllImages.
        image_values.put(MediaStore.Images.ImageColumns.MIME_TYPE, item.title);// 类型
        // DATE_TAKEN comes from EXIF, or else from the file's modification time. It is only set when the path
        // is not null.
        if (item.path != null) {
            String path = item.path;
            Date date = BitmapUtils.getExifDate(path);
            if (date != null) {
                long dateTaken = date.getTime();
                image_values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
            } else {
                Date now = new Date(new File(path).lastModified());
                long dateModified = now.getTime();
                image_values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateModified);
            }
        }
        // dateTaken is treated as milliseconds and stored in seconds as DATE_MODIFIED, so
        // 1600000000000 gives 1600000000. A zero or negative value leaves DATE_MODIFIED out.
        if (item.dateTaken > 0) {
            image_values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, item.dateTaken / 1000);
        }// 添加时间
        // Images are updated by id. When no row matches, or the update throws, the row with that
        // id is deleted and the values are inserted fresh, so the item ends up with a row unless
        // that fallback itself throws.
        if (item.isImage()) {
            try {
                int result = cr.update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image_values, BaseColumns._ID + "=?",
                        new String[]{String.valueOf(item.id)});
                if (result <= 0) {
                    cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BaseColumns._ID + "=?",
                            // 先删除
                            new String[]{String.valueOf(item.id)});
                    cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image_values);
                }
            } catch (Exception e) {
                e.printStackTrace();
                cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BaseColumns._ID + "=?",
                        // 先删除
                        new String[]{String.valueOf(item.id)});
                cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image_values);
            }
        } else {
            // Videos get a plain update by id with no fallback. Errors are printed and swallowed.
            try {
                int result = cr.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, image_values, BaseColumns._ID + "=?", new String[]{String.valueOf(item.id)});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 读取所有图片Item
     */
    public static List<com.torrorex.photo.privacylib.model.MediaItem> getAllImages(Context context) {
        // Returns null when the image table has no rows. Each item carries the id, the path, the
        // MIME type in title, and latitude and longitude. No sort order is requested, so the list
        // follows the provider's order.
        List<com.torrorex.photo.privacylib.model.MediaItem> results = null;
        ContentResolver cr = context.getContentResolver();

        // 图片
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_FULL, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            results = new ArrayList<com.torrorex.photo.privacylib.model.MediaItem>();
            int columnIndex_ID = -1;
            int columnIndex_DATA = -1;
            int columnIndex_MIME_TYPE = -1;
            int columnIndex_DISPLAY_NAME = -1;
            int columnIndex_DATE_TAKEN = -1;
            int columnIndex_LATITUDE = -1;
            int columnIndex_LONGITUDE = -1;
            while (cursor.moveToNext()) {

                if (columnIndex_ID == -1) {
                    columnIndex_ID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                }
                int id = cursor.getInt(columnIndex_ID);

                if (columnIndex_DATA == -1) {
                    columnIndex_DATA = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }
                String data = cursor.getString(columnIndex_DATA);

                if (columnIndex_MIME_TYPE == -1) {
                    columnIndex_MIME_TYPE = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                }
                String mime_type = cursor.getString(columnIndex_MIME_TYPE);

                if (columnIndex_DISPLAY_NAME == -1) {
                    columnIndex_DISPLAY_NAME = cursor.getColumnIndex(ImageColumns.DISPLAY_NAME);
                }
                String display_name = cursor.getString(columnIndex_DISPLAY_NAME);

                if (columnIndex_DATE_TAKEN == -1) {
                    columnIndex_DATE_TAKEN = cursor.getColumnIndex(ImageColumns.DATE_TAKEN);
                }
                long date_taken = cursor.getLong(columnIndex_DATE_TAKEN);

                // 经纬度
                if (columnIndex_LATITUDE == -1) {
                    columnIndex_LATITUDE = cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE);
                }
                float latitude = cursor.getFloat(columnIndex_LATITUDE);
                if (columnIndex_LONGITUDE == -1) {
                    columnIndex_LONGITUDE = cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE);
                }
                float longitude = cursor.getFloat(columnIndex_LONGITUDE);

                com.torrorex.photo.privacylib.model.MediaItem mediaItem = new com.torrorex.photo.privacylib.model.MediaItem();
                mediaItem.id = id;
                mediaItem.path = data;
                mediaItem.title = mime_type;
                mediaItem.latitude = latitude;
                mediaItem.longitude = longitude;

                results.add(mediaItem);
            }
        }
        closeCursor(cursor);
        return results;
    }

    /**
     * 判断数据库中是否存在某条数据
     */
    public static boolean hasMediaId(Context context, long id) {
        // Checks the image table only, so a video id yields false. The null projection asks for
        // all columns, but only the row count is used.
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, BaseColumns._ID + "=?", new String[]{String.valueOf(id)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            closeCursor(cursor);
            return true;
        }
        closeCursor(cursor);
        return false;
    }

    public static int countAllMedia(Context context) {
        int count = 0;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        try {
            // A failed query is printed and counted as zero.
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && cursor.getCount() > 0) {
            // The row counts of the image table and the video table are added; getCount gives the
            // number of rows in the cursor.
            count += cursor.getCount();
        }
        closeCursor(cursor);

        // 视频
        try {
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Reset to null so that, if the video query fails, the image cursor, already closed,
            // is not counted a second time.
            cursor = null;
        }
        if (cursor != null && cursor.getCount() > 0) {
            count += cursor.getCount();
        }
        closeCursor(cursor);

        return count;
    }

    /**
     * 读取所有图片和视频Item
     */
    public static List<com.torrorex.photo.privacylib.model.MediaItem> getAllMediaItems(Context context) {
        // The same two-table read as queryBucketMedia, without a bucket filter. Items come from
        // the shorter MediaItem constructor with DATE_TAKEN, and the joined list is sorted by
        // MediaItem's natural ordering. Returns null when both tables are empty.
        List<com.torrorex.photo.privacylib.model.MediaItem> results = null;
        ContentResolver cr = context.getContentResolver();

        // 图片
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_FULL, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            results = new ArrayList<com.torrorex.photo.privacylib.model.MediaItem>();
            int columnIndex_ID = -1;
            int columnIndex_DATA = -1;
            int columnIndex_MIME_TYPE = -1;
            int columnIndex_DISPLAY_NAME = -1;
            int columnIndex_DATE_TAKEN = -1;
            while (cursor.moveToNext()) {

                if (columnIndex_ID == -1) {
                    columnIndex_ID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                }
                int id = cursor.getInt(columnIndex_ID);

                if (columnIndex_DATA == -1) {
                    columnIndex_DATA = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                }
                String data = cursor.getString(columnIndex_DATA);

                if (columnIndex_MIME_TYPE == -1) {
                    columnIndex_MIME_TYPE = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                }
                String mime_type = cursor.getString(columnIndex_MIME_TYPE);

                if (columnIndex_DISPLAY_NAME == -1) {
                    columnIndex_DISPLAY_NAME = cursor.getColumnIndex(ImageColumns.DISPLAY_NAME);
                }
                String display_name = cursor.getString(columnIndex_DISPLAY_NAME);

                if (columnIndex_DATE_TAKEN == -1) {
                    columnIndex_DATE_TAKEN = cursor.getColumnIndex(ImageColumns.DATE_TAKEN);
                }
                long date_taken = cursor.getLong(columnIndex_DATE_TAKEN);

                com.torrorex.photo.privacylib.model.MediaItem mediaItem = new com.torrorex.photo.privacylib.model.MediaItem(id, mime_type, display_name, data, date_taken, com.torrorex.photo.privacylib.model.MediaItem.TYPE_IMAGE);
                results.add(mediaItem);

            }
        }
        closeCursor(cursor);

        // 视频
        cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_FULL_ALT, null, null, null);

        if (cursor != null && cursor.getCount() > 0) {
            if (results == null) {
                results = new ArrayList<com.torrorex.photo.privacylib.model.MediaItem>();
            }
            int columnIndex_ID = -1;
            int columnIndex_DATA = -1;
            int columnIndex_MIME_TYPE = -1;
            int columnIndex_DISPLAY_NAME = -1;
            int columnIndex_DATE_TAKEN = -1;
            while (cursor.moveToNext()) {
                if (columnIndex_ID == -1) {
                    columnIndex_ID = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                }
                int id = cursor.getInt(columnIndex_ID);

                if (columnIndex_DATA == -1) {
                    columnIndex_DATA = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                }
                String data = cursor.getString(columnIndex_DATA);

                if (columnIndex_MIME_TYPE == -1) {
                    columnIndex_MIME_TYPE = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                }
                String mime_type = cursor.getString(columnIndex_MIME_TYPE);

                if (columnIndex_DISPLAY_NAME == -1) {
                    columnIndex_DISPLAY_NAME = cursor.getColumnIndex(VideoColumns.DISPLAY_NAME);
                }
                String display_name = cursor.getString(columnIndex_DISPLAY_NAME);

                if (columnIndex_DATE_TAKEN == -1) {
                    columnIndex_DATE_TAKEN = cursor.getColumnIndex(VideoColumns.DATE_TAKEN);
                }
                long date_taken = cursor.getLong(columnIndex_DATE_TAKEN);

                com.torrorex.photo.privacylib.model.MediaItem mediaItem = new com.torrorex.photo.privacylib.model.MediaItem(id, mime_type, display_name, data, date_taken, com.torrorex.photo.privacylib.model.MediaItem.TYPE_VIDEO);

                results.add(mediaItem);

            }
        }

        closeCursor(cursor);

        if (results != null && results.size() > 1) {
            Collections.sort(results);
        }
        return results;
    }

    /**
     * Loads items of one kind into the list stored under key 4 of data and reports through the
     * handler: message 11 before querying, 12 for each collected item, and 13 when done. Type 2
     * reads images but keeps only those with MIME type "image/gif", and type 3 reads every video.
     * Any other type sends only 11 and 13 and leaves the list empty.
     */
    public static void loadMediaByType(Context context, int type, Handler handler, HashMap<Integer, List<com.torrorex.photo.privacylib.model.MediaItem>> data) {
        handler.sendEmptyMessage(11);
        List<com.torrorex.photo.privacylib.model.MediaItem> results;
        // When data is null a local map is used, so only a map supplied by the caller receives the
        // list.
        if (data == null) {
            data = new HashMap<Integer, List<com.torrorex.photo.privacylib.model.MediaItem>>();
        }
        // Earlier entries are cleared and the empty list is put in first. Items are then added to
        // that same list during the query.
        data.clear();
        results = new ArrayList<com.torrorex.photo.privacylib.model.MediaItem>();
        data.put(4, results);

        ContentResolver cr = context.getContentResolver();

        Cursor cursor;
        if (type == 2) {
            // 图片
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                int columnIndex_ID = -1;
                int columnIndex_DATA = -1;
                int columnIndex_MIME_TYPE = -1;
                int columnIndex_DISPLAY_NAME = -1;
                int columnIndex_DATE_TAKEN = -1;
                while (cursor.moveToNext()) {

                    if (columnIndex_ID == -1) {
                        columnIndex_ID = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    }
                    int id = cursor.getInt(columnIndex_ID);

                    if (columnIndex_DATA == -1) {
                        columnIndex_DATA = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    }
                    String filePath = cursor.getString(columnIndex_DATA);

                    if (columnIndex_MIME_TYPE == -1) {
                        columnIndex_MIME_TYPE = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
                    }
                    String mime_type = cursor.getString(columnIndex_MIME_TYPE);

                    if (columnIndex_DISPLAY_NAME == -1) {
                        columnIndex_DISPLAY_NAME = cursor.getColumnIndex(ImageColumns.DISPLAY_NAME);
                    }
                    String display_name = cursor.getString(columnIndex_DISPLAY_NAME);

                    if (columnIndex_DATE_TAKEN == -1) {
                        columnIndex_DATE_TAKEN = cursor.getColumnIndex(ImageColumns.DATE_TAKEN);
                    }
                    long date_taken = cursor.getLong(columnIndex_DATE_TAKEN);

                    // Only GIF rows are kept, and each one sends message 12 without an object.
                    if ("image/gif".equals(mime_type)) {
                        com.torrorex.photo.privacylib.model.MediaItem mediaItem = new com.torrorex.photo.privacylib.model.MediaItem();
                        mediaItem.initBasicInfo(id, mime_type, display_name, filePath, date_taken, com.torrorex.photo.privacylib.model.MediaItem.TYPE_IMAGE);
                        results.add(mediaItem);
                        Message msg;
                        msg = new Message();
                        msg.what = 12;
                        handler.sendMessage(msg);
                    }

                }
            }
            closeCursor(cursor);
        }
        if (type == 3) {
            // 视频
            cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATE_TAKEN}, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                int columnIndex_ID = -1;
                int columnIndex_DATA = -1;
                int columnIndex_MIME_TYPE = -1;
                int columnIndex_DISPLAY_NAME = -1;
                int columnIndex_DATE_TAKEN = -1;
                while (cursor.moveToNext()) {
                    if (columnIndex_ID == -1) {
                        columnIndex_ID = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    }
                    int id = cursor.getInt(columnIndex_ID);

                    if (columnIndex_DATA == -1) {
                        columnIndex_DATA = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
                    }
                    String filePath = cursor.getString(columnIndex_DATA);

                    if (columnIndex_MIME_TYPE == -1) {
                        columnIndex_MIME_TYPE = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE);
                    }
                    String mime_type = cursor.getString(columnIndex_MIME_TYPE);

                    if (columnIndex_DISPLAY_NAME == -1) {
                        columnIndex_DISPLAY_NAME = cursor.getColumnIndex(VideoColumns.DISPLAY_NAME);
                    }
                    String display_name = cursor.getString(columnIndex_DISPLAY_NAME);

                    if (columnIndex_DATE_TAKEN == -1) {
                        columnIndex_DATE_TAKEN = cursor.getColumnIndex(VideoColumns.DATE_TAKEN);
                    }
                    long date_taken = cursor.getLong(columnIndex_DATE_TAKEN);

                    com.torrorex.photo.privacylib.model.MediaItem mediaItem = new com.torrorex.photo.privacylib.model.MediaItem();
                    mediaItem.initBasicInfo(id, mime_type, display_name, filePath, date_taken, com.torrorex.photo.privacylib.model.MediaItem.TYPE_VIDEO);
                    results.add(mediaItem);
                    Message msg;
                    msg = new Message();
                    msg.what = 12;
                    // Video messages carry the new item in obj.
                    msg.obj = mediaItem;
                    handler.sendMessage(msg);
                }
            }
            closeCursor(cursor);
        }

        // Sent after both branches, whatever the type.
        handler.sendEmptyMessage(13);
    }

    /**
     * Collects DATE_TAKEN values from both tables, normalized to the cached digit count, and sorts
     * them with DescendingLongComparator. The list is empty, not null, when nothing qualifies.
     */
    public static List<Long> getDateTakenList(Context context) {
        List<Long> results = new ArrayList<Long>();
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_DATETAKEN, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {

            while (cursor.moveToNext()) {
                // Here the column index is looked up on every row instead of being cached.
                long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                // Zero and negative values are skipped before normalizing. Image values must also
                // be greater than 1000000000 after normalizing, a check the video values do not
                // get.
                if (date_taken > 0) {
                    date_taken = normalizeTimestamp(date_taken);
                    if (date_taken > 1000000000) {
                        results.add(date_taken);
                    }
                }
            }
        }
        closeCursor(cursor);

        cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PhotoConfig.PROJECTION_DATETAKEN_ALT, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                long date_taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                if (date_taken > 0) {
                    // Video dates are normalized the same way and added whenever they are
                    // positive.
                    date_taken = normalizeTimestamp(date_taken);
                    results.add(date_taken);
                }
            }
        }
        closeCursor(cursor);

        if (results != null && !results.isEmpty()) {
            // The list is created at the start and is never null, so only emptiness decides
            // whether the sort runs.
            Collections.sort(results, new DescendingLongComparator());
        }

        return results;
    }

}
