/*
 * Reads images and, optionally, videos from the MediaStore external content tables. It builds
 * either MediaItem lists for one bucket or all buckets, or FileItem album summaries with one entry
 * per bucket, where video albums are merged into image albums through the list's indexOf. It also
 * moves a media file between its visible location and a hidden copy whose name starts with a dot
 * and ends with a suffix. Hiding copies the file and then asks MediaStoreUtil to delete the entry,
 * while restoring copies it back and asks MediaStoreUtil to insert it; both swap the internal and
 * external storage roots from SecurityPrefs when the first target is rejected. Album dates pass
 * through isValidTimestamp and normalizeTimestamp, which share the lazily set digitCount field.
 */
package com.torrorex.photo.privacylib.image;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.PrivacyLibResources;
import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Every method here is static and the only field is the static digitCount cache, so instances
 * carry no state.
 */
public class MediaStoreUtils {
    /**
     * Returns images, plus videos when listVideo is set, from the bucket named by bucketId, or
     * from all buckets when bucketId is null. The result is null rather than empty when neither
     * query yields a row. Each item stores its bucket id in description and its file display name
     * in album, and the merged list is ordered by MediaItem's own compareTo.
     */
    public static List<MediaItem> listMediaInBucket(Context context, String bucketId, boolean listVideo) {
        List<MediaItem> medias = null;
        ContentResolver cr = context.getContentResolver();
        String[] projection = {
                BaseColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.BUCKET_ID};
        // The bucket_id filter is applied only for a non-null bucketId. Rows arrive newest first
        // by date_modified, but the final sort decides the returned order.
        Cursor cursor = cr.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                (bucketId == null ? null : "bucket_id=?"),
                (bucketId == null ? null : new String[]{bucketId}),
                "date_modified desc");
        // A null or empty cursor skips the loop, and medias then stays null unless the video query
        // adds rows.
        if (cursor != null && cursor.getCount() > 0) {
            int id = -1;
            String displayName;
            String data;
            String mimeType;
            long dateTaken;
            long size;
            // Each column index starts at -1 as a "not looked up yet" marker. It is resolved from
            // the first row and then reused for every later row of this cursor.
            int columnID = -1;
            int columnDisplayName = -1;
            int columnData = -1;
            int columnMimeType = -1;
            int columnDateTaken = -1;
            int columnSize = -1;
            int columnBucketId = -1;
            if (medias == null) {
                medias = new ArrayList<>();
            }
            while (cursor.moveToNext()) {
                if (columnID == -1) {
                    columnID = cursor.getColumnIndex(BaseColumns._ID);
                }
                id = cursor.getInt(columnID);

                if (columnDisplayName == -1) {
                    columnDisplayName = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                }
                displayName = cursor.getString(columnDisplayName);

                if (columnData == -1) {
                    columnData = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                }
                data = cursor.getString(columnData);

                if (columnMimeType == -1) {
                    columnMimeType = cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE);
                }
                mimeType = cursor.getString(columnMimeType);

                if (columnDateTaken == -1) {
                    columnDateTaken = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED);
                }
                // The DATE_MODIFIED value is passed to the item exactly as read from the column,
                // with no scaling.
                dateTaken = cursor.getLong(columnDateTaken);

                if (columnSize == -1) {
                    columnSize = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                }
                size = cursor.getLong(columnSize);

                MediaItem mediaItem = new MediaItem(id, MediaItem.TYPE_IMAGE, data, mimeType, dateTaken, size);
                // An empty bucketId, null or "", reads the bucket id from each row. A non-empty
                // one is copied directly, because the query already limited rows to that bucket.
                if (TextUtils.isEmpty(bucketId)) {// get all media in each buckets
                    if (columnBucketId == -1) {
                        columnBucketId = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
                    }
                    mediaItem.description = cursor.getString(columnBucketId);
                } else {// media in same bucket
                    mediaItem.description = bucketId;
                }
                mediaItem.album = displayName;
                medias.add(mediaItem);
            }
        }
        // The cursor is closed here because the same variable is reused for the video query.
        closeCursor(cursor);

        // Repeats the image loop against the video table with TYPE_VIDEO and appends to the same
        // list, so the final sort interleaves both kinds.
        if (listVideo) {
            cursor = cr.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            BaseColumns._ID,
                            MediaStore.Video.VideoColumns.DATA,
                            MediaStore.Video.VideoColumns.DISPLAY_NAME,
                            MediaStore.Video.VideoColumns.MIME_TYPE,
                            MediaStore.Video.VideoColumns.DATE_MODIFIED,
                            MediaStore.Video.VideoColumns.SIZE,
                            MediaStore.Video.VideoColumns.BUCKET_ID,
                    },
                    (bucketId == null ? null : "bucket_id=?"),
                    (bucketId == null ? null : new String[]{bucketId}),
                    "date_modified desc");
            if (cursor != null && cursor.getCount() > 0) {
                int id = -1;
                String displayName;
                String data;
                String mimeType;
                long dateTaken;
                long size;
                int columnID = -1;
                int columnDisplayName = -1;
                int columnData = -1;
                int columnMimeType = -1;
                int columnDateTaken = -1;
                int columnSize = -1;
                int columnBucketId = -1;
                if (medias == null) {
                    medias = new ArrayList<>();
                }
                while (cursor.moveToNext()) {
                    if (columnID == -1) {
                        columnID = cursor.getColumnIndex(BaseColumns._ID);
                    }
                    id = cursor.getInt(columnID);

                    if (columnDisplayName == -1) {
                        columnDisplayName = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                    }
                    displayName = cursor.getString(columnDisplayName);

                    if (columnData == -1) {
                        columnData = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                    }
                    data = cursor.getString(columnData);

                    if (columnMimeType == -1) {
                        columnMimeType = cursor.getColumnIndex(MediaStore.Video.VideoColumns.MIME_TYPE);
                    }
                    mimeType = cursor.getString(columnMimeType);

                    if (columnDateTaken == -1) {
                        columnDateTaken = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                    }
                    dateTaken = cursor.getLong(columnDateTaken);

                    if (columnSize == -1) {
                        columnSize = cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
                    }
                    size = cursor.getLong(columnSize);

                    MediaItem mediaItem = new MediaItem(id, MediaItem.TYPE_VIDEO, data, mimeType, dateTaken, size);
                    if (TextUtils.isEmpty(bucketId)) {// get all media in each buckets
                        if (columnBucketId == -1) {
                            columnBucketId = cursor.getColumnIndex(MediaStore.MediaColumns.BUCKET_ID);
                        }
                        mediaItem.description = cursor.getString(columnBucketId);
                    } else {// media in same bucket
                        mediaItem.description = bucketId;
                    }
                    mediaItem.album = displayName;
                    medias.add(mediaItem);
                }
            }
            closeCursor(cursor);
        }

        // Sorting is skipped for a null list and for a list with only one item.
        if (medias != null && medias.size() > 1) {
            Collections.sort(medias);
        }
        return medias;
    }

    /**
     * listAlbums and videos
     */
    public static List<FileItem> listAlbums(Context context) {
        // Delegates with listVideo set to true.
        return listAlbumsWithVideos(context, true);
    }

    /**
     * Builds one FileItem per image bucket, then one per video bucket. A video album is merged
     * into an existing entry when indexOf finds an equal one. Albums whose path is null or lies
     * under DCIM/Favorite are dropped before sorting. Any exception is printed, and the list as
     * built so far is returned; it is null when no query produced a row.
     */
    public static List<FileItem> listAlbumsWithVideos(Context context, boolean listVideo) {
        List<FileItem> albums = null;
        ContentResolver cr = context.getContentResolver();
        try {
            // Ordering by bucket_id first keeps each bucket's rows contiguous, which the single
            // running album below depends on. Within a bucket, rows are newest first.
            Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PrivacyConfig.PROJECTION_COLUMNS, null, null, "bucket_id,date_modified desc");
            if (cursor != null && cursor.getCount() > 0) {
                String bucketId;
                long dateTaken;
                long lastModified;
                String data;
                String displayName;
                int columnBucketId = -1;
                int columnData = -1;
                int columnDisplayName = -1;
                int columnDateModified = -1;
                int columnDateTaken = -1;
                if (albums == null) {
                    albums = new ArrayList<>();
                }

                // Holds the album being accumulated. It enters the list only when a row with a
                // different bucket id arrives, or after the loop ends.
                FileItem album = null;
                while (cursor.moveToNext()) {
                    if (columnBucketId == -1) {
                        columnBucketId = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                    }
                    bucketId = cursor.getString(columnBucketId);

                    if (columnData == -1) {
                        columnData = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    }
                    data = cursor.getString(columnData);

                    if (columnDisplayName == -1) {
                        columnDisplayName = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    }
                    displayName = cursor.getString(columnDisplayName);

                    if (columnDateModified == -1) {
                        columnDateModified = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED);
                    }
                    // DATE_MODIFIED is stored in seconds, so it is scaled to milliseconds; for
                    // example, 1700000000 becomes 1700000000000.
                    lastModified = cursor.getLong(columnDateModified) * 1000L;

                    dateTaken = lastModified;

                    // Example: a DATE_MODIFIED of 0 gives 0, which fails the check, so DATE_TAKEN
                    // is used after normalizing. If that is still 0, the file's own last-modified
                    // time is tried. A non-zero value that fails the check, such as one in the
                    // future, is kept as it is.
                    if (!isValidTimestamp(dateTaken)) { // 只有未能取到有效修改日期时才取日期拍摄
                        if (columnDateTaken == -1) {
                            columnDateTaken = cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                        }
                        // normalizeTimestamp rescales a value stored with too few or too many
                        // digits to the digit count of the current milliseconds.
                        dateTaken = normalizeTimestamp(cursor.getLong(columnDateTaken));
                        if (!isValidTimestamp(dateTaken)) {
                            try {
                                File file = new File(data);
                                // File.lastModified returns 0 for a missing file, so dateTaken can
                                // still end up 0 here.
                                dateTaken = (dateTaken == 0 ? file.lastModified() : dateTaken);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // The first row opens an album with count 1 and uses its own path as the
                    // cover.
                    if (album == null) { // new
                        album = new FileItem(bucketId, displayName, data, 1, dateTaken, MediaItem.TYPE_IMAGE);
                    } else {

                        // A row with an empty bucket id that follows an album whose key is also
                        // empty is skipped and not counted.
                        if (TextUtils.isEmpty(album.key) && TextUtils.isEmpty(bucketId)) {
                            continue;
                        }
                        // For the same bucket, the count grows. The cover moves to this row when
                        // its date is at least album.dateTaken, so with equal dates the last row
                        // read wins.
                        if (TextUtils.equals(album.key, bucketId)) {
                            album.count++; // add count
                            album.path = (dateTaken >= album.dateTaken) ? data : album.path;
                        } else { // new one
                            // A different bucket id closes the current album, and a new one starts
                            // from this row.
                            albums.add(album);
                            album = new FileItem(bucketId, displayName, data, 1, dateTaken, MediaItem.TYPE_IMAGE);
                        }

                    }
                }
                // add the last album
                albums.add(album);
            }
            // Closed before the cursor variable is reused for videos.
            closeCursor(cursor);

            if (listVideo) {
                // Video albums use their own running album. Only the first row of each bucket
                // reads path, name and date, and later rows only raise the count, so the cover is
                // the newest row by date_modified.
                cursor = cr.query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PrivacyConfig.VIDEO_PROJECTION_COLUMNS, null, null, "bucket_id,date_modified desc");

                if (cursor != null && cursor.getCount() > 0) {
                    String bucketId;
                    long dateTaken;
                    long lastModified;
                    String data;
                    String displayName;
                    int columnBucketId = -1;
                    int columnData = -1;
                    int columnDisplayName = -1;
                    int columnDateModified = -1;
                    int columnDateTaken = -1;

                    if (albums == null) {
                        albums = new ArrayList<>();
                    }

                    FileItem album = null;
                    while (cursor.moveToNext()) {
                        if (columnBucketId == -1) {
                            columnBucketId = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
                        }
                        bucketId = cursor.getString(columnBucketId);

                        // Path, name and date are read only when an album opens, which is why
                        // their column indexes may still be -1 when a later bucket starts.
                        if (album == null) { // new
                            // get folder
                            if (columnData == -1) {
                                columnData = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                            }
                            data = cursor.getString(columnData);

                            if (columnDisplayName == -1) {
                                columnDisplayName = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                            }
                            displayName = cursor.getString(columnDisplayName);

                            if (columnDateModified == -1) {
                                columnDateModified = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                            }
                            lastModified = cursor.getLong(columnDateModified) * 1000L;

                            dateTaken = lastModified;

                            if (!isValidTimestamp(dateTaken)) { // 只有未能取到有效修改日期时才取日期拍摄
                                if (columnDateTaken == -1) {
                                    columnDateTaken = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
                                }
                                dateTaken = normalizeTimestamp(cursor.getLong(columnDateTaken));
                                if (!isValidTimestamp(dateTaken)) {
                                    try {
                                        File file = new File(data);
                                        dateTaken = (dateTaken == 0 ? file.lastModified() : dateTaken);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            album = new FileItem(bucketId, displayName, data, 1, dateTaken, MediaItem.TYPE_VIDEO); // video
                        } else {
                            if (TextUtils.equals(album.key, bucketId)) {
                                album.count++; // add count
                            } else {
                                // key is different, but video and image albums may be the same; try to merge from container
                                int index = albums.indexOf(album);
                                // indexOf relies on FileItem's equals, so FileItem decides whether
                                // a video bucket matches an image album. A match is merged into
                                // that entry instead of being added a second time.
                                if (index == -1) { // new different one
                                    albums.add(album);
                                } else {
                                    // item mapped in container. Merge it.
                                    FileItem imageAlbum = albums.get(index);
                                    imageAlbum.merge(album);
                                }

                                // get folder
                                if (columnData == -1) {
                                    columnData = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                                }
                                data = cursor.getString(columnData);

                                if (columnDisplayName == -1) {
                                    columnDisplayName = cursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                                }
                                displayName = cursor.getString(columnDisplayName);

                                if (columnDateModified == -1) {
                                    columnDateModified = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED);
                                }
                                lastModified = cursor.getLong(columnDateModified) * 1000L;

                                dateTaken = lastModified;

                                if (!isValidTimestamp(dateTaken)) { // 只有未能取到有效修改日期时才取日期拍摄
                                    if (columnDateTaken == -1) {
                                        columnDateTaken = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
                                    }
                                    dateTaken = normalizeTimestamp(cursor.getLong(columnDateTaken));
                                    if (!isValidTimestamp(dateTaken)) {
                                        try {
                                            File file = new File(data);
                                            dateTaken = (dateTaken == 0 ? file.lastModified() : dateTaken);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                album = new FileItem(bucketId, displayName, data, 1, dateTaken, MediaItem.TYPE_VIDEO); // video
                            }
                        }

                    }

                    // add or merge the last album
                    int index = albums.indexOf(album);
                    // The last video album goes through the same add-or-merge step, because the
                    // loop only flushes an album when the bucket changes.
                    if (index == -1) { // new different one
                        albums.add(album);
                    } else {
                        // item mapped in container. Merge it.
                        FileItem imageAlbum = albums.get(index);
                        imageAlbum.merge(album);
                    }
                }

                closeCursor(cursor);
            }

            // 去掉Favorite文件夹内容
            if (albums != null && albums.size() > 0) {
                try {
                    // The Favorite path is built under the public DCIM directory. Any album whose
                    // cover path contains it as a substring is dropped, and so is any album whose
                    // path is null.
                    File favoriteDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    favoriteDir = new File(favoriteDir, "Favorite");
                    String favoritePath = favoriteDir.getAbsolutePath();
                    List<FileItem> list = new ArrayList<>();
                    for (FileItem item : albums) {
                        if (item.path != null && !item.path.contains(favoritePath)) {
                            list.add(item);
                        }
                    }
                    // Filtering into a separate list avoids removing entries from albums while
                    // iterating over it.
                    albums.clear();
                    albums.addAll(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (albums != null && albums.size() > 1) {
                // Uses FileItem's natural ordering.
                Collections.sort(albums);
            }
        }catch (Exception e){
            // Exceptions from the queries, the merging or the sort are only printed, and albums is
            // returned as it stands at that point.
            e.printStackTrace();
        }

        return albums;
    }


    /**
     * hide one media file into the same or new directory
     */
    public static MediaItem hideMedia(Context context, MediaItem item, String destDir) {

        // Returns null and changes nothing when item.path is empty or the file no longer exists.
        File source;
        if (TextUtils.isEmpty(item.path)) {
            return null;
        } else {
            source = new File(item.path);
            if (!source.exists()) {
                return null;
            }
        }

        File destFile;
        if (TextUtils.isEmpty(destDir)) { // hide to original directory
            destDir = source.getParent();
        }
        // The hidden name is a dot, then the original name, then PrivacyConfig.TORROREX_SUFFIX;
        // for example, photo.jpg becomes .photo.jpg followed by the suffix. It is placed in
        // destDir, or next to the source when destDir is empty.
        destFile = new File(destDir, '.' + source.getName() + PrivacyConfig.TORROREX_SUFFIX);
        // An existing file with that name is deleted first, so hiding the same file twice replaces
        // the earlier hidden copy.
        if (destFile.exists()) { // delete existing target file
            destFile.delete();
        }
        // When FileCopier.isAvailable rejects the target and SdkVersion.isKitKat holds, the path
        // prefix is swapped between the external and internal roots stored in SecurityPrefs. The
        // swapped file is used only if it passes the same check.
        if (!FileCopier.isAvailable(destFile)) {
            if (SdkVersion.isKitKat()) { // for ext sdcard
                try {
                    String destPath = destFile.getAbsolutePath();
                    String internalPath = SecurityPrefs.getInternalSdPath(context);
                    String externalPath = SecurityPrefs.getExternalSdPath(context);
                    if (destPath != null && externalPath != null && !externalPath.isEmpty() && destPath.startsWith(externalPath)) {
                        // Example: with external root E and internal root I, E/DCIM/x becomes
                        // I/DCIM/x. item.thumbPath takes the swapped path even when that file is
                        // not used, and a successful copy overwrites it later.
                        destPath = internalPath + destPath.substring(externalPath.length(), destPath.length());
                        item.thumbPath = destPath;
                        File tempDestFile = new File(destPath);
                        if (FileCopier.isAvailable(tempDestFile)) {
                            destFile = tempDestFile;
                        }
                    } else if (destPath != null && internalPath != null && !internalPath.isEmpty() && destPath.startsWith(internalPath)) {
                        // This reverse swap applies only when the target does not start with the
                        // external root but does start with the internal root.
                        destPath = externalPath + destPath.substring(internalPath.length(), destPath.length());
                        item.thumbPath = destPath;
                        File tempDestFile = new File(destPath);
                        if (FileCopier.isAvailable(tempDestFile)) {
                            destFile = tempDestFile;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The MediaStore entry is removed and thumbPath is pointed at the hidden file only after
        // the copy succeeds. dateTaken becomes the hide time in milliseconds, and item.path keeps
        // the original location that restoreMedia copies back to.
        if (FileCopier.copyFile(context, source, destFile, true)) {
            MediaStoreUtil.deleteMedia(context, item);
            item.thumbPath = destFile.getAbsolutePath();
            Date date = new Date();
            item.dateTaken = date.getTime();
            item.uncheck();
            return item;
        }

        // A failed copy returns null and makes no MediaStore change.
        return null;
    }

    /**
     * restore one media file
     */
    public static MediaItem restoreMedia(Context context, MediaItem item) {

        // Reverses hideMedia: the copy at thumbPath is the source and item.path is the target.
        // Returns null when thumbPath is empty or its file is missing.
        File source;
        if (TextUtils.isEmpty(item.thumbPath)) {
            return null;
        } else {
            source = new File(item.thumbPath);
            if (!source.exists()) {
                return null;
            }
        }

        File destFile;
        // item.path must be non-null, because the File constructor throws on null. Any existing
        // file at the target is deleted first.
        destFile = new File(item.path);
        if (destFile.exists()) { // delete existing target file
            destFile.delete();
        }
        // Uses the same storage-root swap as hideMedia, except that thumbPath is left unchanged.
        if (!FileCopier.isAvailable(destFile)) {
            if (SdkVersion.isKitKat()) { // for ext sdcard
                try {
                    String destPath = destFile.getAbsolutePath();
                    String internalPath = SecurityPrefs.getInternalSdPath(context);
                    String externalPath = SecurityPrefs.getExternalSdPath(context);
                    if (destPath != null && externalPath != null && !externalPath.isEmpty() && destPath.startsWith(externalPath)) {
                        destPath = internalPath + destPath.substring(externalPath.length(), destPath.length());
                        File tempDestFile = new File(destPath);
                        if (FileCopier.isAvailable(tempDestFile)) {
                            destFile = tempDestFile;
                        }
                    } else if (destPath != null && internalPath != null && !internalPath.isEmpty() && destPath.startsWith(internalPath)) {
                        destPath = externalPath + destPath.substring(internalPath.length(), destPath.length());
                        File tempDestFile = new File(destPath);
                        if (FileCopier.isAvailable(tempDestFile)) {
                            destFile = tempDestFile;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // On success the item takes the target path actually used, which may be the swapped one,
        // and the new file's date. It is then inserted through MediaStoreUtil.
        if (FileCopier.copyFile(context, source, destFile, true)) {
            item.path = destFile.getAbsolutePath();
            item.dateTaken = destFile.lastModified();
            MediaStoreUtil.insertMedia(context, item);
            item.uncheck();
            return item;
        }

        return null;
    }


    /**
     * Replaces the camera and screenshots bucket names, matched ignoring case, with localized
     * strings. Any other name is returned unchanged.
     */
    public static String localizeAlbumName(Context context, String originName) {
        String name = originName;
        if (PrivacyConfig.CAMERA_BUCKET_NAME.equalsIgnoreCase(originName)) {
            name = context.getString(PrivacyLibResources.String.camera_name);
        } else if (PrivacyConfig.SCREENSHOTS_BUCKET_NAME.equalsIgnoreCase(originName)) {
            name = context.getString(PrivacyLibResources.String.Screenshots_name);
        }
        return name;
    }

    /**
     * Accepts null and already-closed cursors, so callers can close without checking after each
     * query.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Appends PrivacyConfig.VIDEO_SUFFIX only to a non-empty video name that has no dot. For
     * example, a video named clip gets the suffix, while clip.mp4 or any image name is returned as
     * is.
     */
    public static String appendVideoSuffix(int type, String name) {
        if (type == MediaItem.TYPE_VIDEO && !TextUtils.isEmpty(name) && !name.contains(".")) {
            name += PrivacyConfig.VIDEO_SUFFIX;
        }
        return name;
    }

    /**
     * An item with neither path nor thumbPath is never treated as a gif, even if its title is
     * image/gif. Otherwise, a title of exactly image/gif or either path containing .gif in any
     * letter case is enough.
     */
    public static boolean isGifItem(MediaItem item) {
        if (item != null && (!TextUtils.isEmpty(item.path) || !TextUtils.isEmpty(item.thumbPath))) {
            // 一些动图title带gif，有些path带gif，有些thumbPath带gif
            return ("image/gif".equals(item.title) || (!TextUtils.isEmpty(item.path) && item.path.toLowerCase().contains(".gif"))
                    || (!TextUtils.isEmpty(item.thumbPath) && item.thumbPath.toLowerCase().contains(".gif")));

        }
        return false;
    }

    /**
     * This is a substring match ignoring case, so a path such as a.gif.jpg also counts.
     */
    public static boolean isGifPath(String path) {
        return TextUtils.isEmpty(path) ? false : path.toLowerCase().contains(".gif");
    }

    /**
     * Holds the digit count of System.currentTimeMillis at the first normalizeTimestamp call. 0
     * means it has not been computed yet, and once set it is kept.
     */
    private static long digitCount = 0;

    /** A time in milliseconds above 0 and not later than now. */
    private static boolean isValidTimestamp(long time) {
        return time > 0 && time <= System.currentTimeMillis();
    }

    /**
     * Scales a timestamp to the digit count of the current time in milliseconds.
     */
    public static long normalizeTimestamp(long time){
        if(0 == digitCount){
            digitCount = String.valueOf(System.currentTimeMillis()).length();
        }
        // times is how many digits the input has above (positive) or below (negative) that count.
        // Example with a 13-digit current time: 1700000000 has 10 digits, times is -3, and the
        // result is 1700000000000; a 16-digit value is divided by 1000; and 0 has one digit, so it
        // is multiplied and stays 0.
        int times = (int)(String.valueOf(time).length() - digitCount);

        if(times > 0){
            // The scaling goes through a double from Math.pow and is cast back to long, which
            // truncates toward zero.
            time = (long)(time / Math.pow(10, times));
        }else if(times < 0){
            time = (long)(time * Math.pow(10, -times));
        }
        return time;
    }

    public static MediaItem moveMediaToDir(Context context, MediaItem item, String destDir) {
        // Returns null when the source file is missing. A name clash in destDir is resolved
        // through FileUtil.createPhotoFileName.
        MediaItem result = null;
        // item.path must be non-null. The EXIF date-time is read before the move, because the
        // source no longer exists afterwards.
        File media = new File(item.path);
        String exifTime = FileUtil.readExifDateTime(item.path);
        if (!media.exists()) {
            return null;
        }
        if (TextUtils.isEmpty(item.path))
            return result;
        File srcFile = new File(item.path);
        if (srcFile.exists()) {
            // The target keeps the source's file name unless a file with that name already exists
            // in destDir.
            String destPath = destDir + File.separator + srcFile.getName();
            File destFile = new File(destPath);
            if (destFile.exists()) {
                //该文件名已存在，重新获取一个名字。
                destPath = destDir + File.separator + FileUtil.createPhotoFileName(srcFile.getName());
                destFile = new File(destPath);
            }
            // After a successful move, the saved EXIF date-time is written onto the target. A new
            // MediaItem with id 0 and the target path is inserted, and only then is the old entry
            // deleted. A failed move returns null without touching MediaStore.
            if (FileCopier.moveFile(context, media, destFile)) {
                if (exifTime != null) {
                    FileUtil.writeExifDateTime(destPath, exifTime);
                }
                result = new MediaItem(0L, item.title, destFile.getName(), destPath, "", item.size, item.dateTaken, item.type);
                MediaStoreUtil.insertMedia(context, result);
                MediaStoreUtil.deleteMedia(context, item);
            }
        }
        return result;
    }

    /**
     * Moves the file at item.thumbPath, which must be non-null, into destDir and carries over the
     * EXIF date-time and orientation read beforehand. item.thumbPath is updated only on success.
     * Returns false for a missing source, an empty destDir or a failed move.
     */
    public static boolean moveThumbToDir(Context context, MediaItem item, String destDir) {
        File media = new File(item.thumbPath);
        String exifTime = FileUtil.readExifDateTime(media.getAbsolutePath());
        String exifOrientation = FileUtil.readExifOrientation(media.getAbsolutePath());
        if (!media.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(destDir))
            return false;

        String destPath = destDir + File.separator + media.getName();
        File destFile = new File(destPath);
        // A clash gets a fresh name from FileUtil.createHiddenFileName.
        if (destFile.exists()) {
            //该文件名已存在，重新获取一个名字。
            destPath = destDir + File.separator + FileUtil.createHiddenFileName(media.getName());
            destFile = new File(destPath);
        }
        if (FileCopier.moveFile(context, media, destFile)) {
            if (exifTime != null) {
                FileUtil.writeExifDateTime(destFile.getAbsolutePath(), exifTime);
            }
            if (exifOrientation != null) {
                FileUtil.writeExifOrientation(destFile.getAbsolutePath(), exifOrientation);
            }
            item.thumbPath = destPath;
            return true;
        }
        return false;
    }

    /**
     * Works like moveThumbToDir but copies the file instead and carries over only the EXIF
     * orientation. The item is left unchanged, and the copy's path is not reported back to the
     * caller.
     */
    public static boolean copyThumbToDir(Context context, MediaItem item, String destDir) {
        File media = new File(item.thumbPath);
        String exifOrientation = FileUtil.readExifOrientation(media.getAbsolutePath());
        if (!media.exists()) {
            return false;
        }
        if (TextUtils.isEmpty(destDir))
            return false;

        String destPath = destDir + File.separator + media.getName();
        File destFile = new File(destPath);
        if (destFile.exists()) {
            //该文件名已存在，重新获取一个名字。
            destPath = destDir + File.separator + FileUtil.createHiddenFileName(media.getName());
            destFile = new File(destPath);
        }
        if (FileCopier.copyFile(context, media, destFile)) {
            if (exifOrientation != null) {
                FileUtil.writeExifOrientation(destFile.getAbsolutePath(), exifOrientation);
            }
            return true;
        }
        return false;
    }
}
