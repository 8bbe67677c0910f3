/*
 * Reads media from the device MediaStore. queryMediaItems turns image rows, and optionally video
 * rows, of one bucket or of all buckets into MediaItem objects in one sorted list. queryAlbums
 * walks image rows ordered by bucket into one PhotoFolder per bucket with a row count, cover path
 * and date, merges each video bucket into an equal image folder or adds it, drops folders whose
 * cover lies under DCIM/Favorite and sorts the rest. The remaining helpers test for GIFs by MIME
 * type or name, tag video names with the @mp4 suffix and rescale timestamps to the digit count of
 * the current millisecond time.
 */
package com.torrorex.musicalbum.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaQuery {
    // Number of digits of a current millisecond timestamp, computed lazily.
    private static long timeDigits = 0;

    /**
     * Returns image rows, then video rows if asked, as MediaItem objects with type 1 for images
     * and 2 for videos. A null bucketId queries every bucket and copies each row's own bucket_id;
     * otherwise rows are filtered to that bucket. The result is null, not an empty list, when no
     * query yields a row.
     */
    public static List<MediaItem> queryMediaItems(Context context, String bucketId, boolean includeVideos) {
        ArrayList result;
        ArrayList items = null;
        ContentResolver contentResolver = context.getContentResolver();
        // Both queries sort newest first, but the final Collections.sort re-orders the combined
        // list by MediaItem's natural ordering.
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "mime_type", "date_modified", "_size", "bucket_id"}, bucketId == null ? null : "bucket_id=?", bucketId == null ? null : new String[]{bucketId}, "date_modified desc");
        // A null cursor (failed query) or zero rows leaves items null.
        if (cursor != null && cursor.getCount() > 0) {
            ArrayList imageItems = new ArrayList();
            int bucketIndex = -1;
            int sizeIndex = -1;
            int dateIndex = -1;
            int mimeIndex = -1;
            int dataIndex = -1;
            int idIndex = -1;
            // Each column index is looked up on the first row and reused; -1 means not looked up
            // yet.
            while (cursor.moveToNext()) {
                if (idIndex == -1) {
                    idIndex = cursor.getColumnIndex("_id");
                }
                int id = cursor.getInt(idIndex);
                if (dataIndex == -1) {
                    dataIndex = cursor.getColumnIndex("_data");
                }
                String path = cursor.getString(dataIndex);
                if (mimeIndex == -1) {
                    mimeIndex = cursor.getColumnIndex("mime_type");
                }
                String mimeType = cursor.getString(mimeIndex);
                if (dateIndex == -1) {
                    dateIndex = cursor.getColumnIndex("date_modified");
                }
                long dateModified = cursor.getLong(dateIndex);
                if (sizeIndex == -1) {
                    sizeIndex = cursor.getColumnIndex("_size");
                }
                long size = cursor.getLong(sizeIndex);
                MediaItem mediaItem = new MediaItem(id, 1, path, mimeType, dateModified, size);
                // Only an empty or null bucketId reads the bucket from the row; a given id is
                // copied to every item unchanged.
                if (TextUtils.isEmpty(bucketId)) {
                    if (bucketIndex == -1) {
                        bucketIndex = cursor.getColumnIndex("bucket_id");
                    }
                    mediaItem.bucketId = cursor.getString(bucketIndex);
                } else {
                    mediaItem.bucketId = bucketId;
                }
                imageItems.add(mediaItem);
            }
            items = imageItems;
        }
        // Called even when the cursor was empty; closeCursor ignores null and already closed
        // cursors.
        closeCursor(cursor);
        if (includeVideos) {
            Cursor videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "mime_type", "date_modified", "_size", "bucket_id"}, bucketId == null ? null : "bucket_id=?", bucketId == null ? null : new String[]{bucketId}, "date_modified desc");
            if (videoCursor != null && videoCursor.getCount() > 0) {
                // Video items are appended to the image list when it exists, so one list holds
                // both kinds before sorting.
                ArrayList videoItems = items == null ? new ArrayList() : items;
                int bucketIndex = -1;
                int sizeIndex = -1;
                int dateIndex = -1;
                int mimeIndex = -1;
                int dataIndex = -1;
                int idIndex = -1;
                while (videoCursor.moveToNext()) {
                    if (idIndex == -1) {
                        idIndex = videoCursor.getColumnIndex("_id");
                    }
                    int id = videoCursor.getInt(idIndex);
                    if (dataIndex == -1) {
                        dataIndex = videoCursor.getColumnIndex("_data");
                    }
                    String path = videoCursor.getString(dataIndex);
                    if (mimeIndex == -1) {
                        mimeIndex = videoCursor.getColumnIndex("mime_type");
                    }
                    String mimeType = videoCursor.getString(mimeIndex);
                    if (dateIndex == -1) {
                        dateIndex = videoCursor.getColumnIndex("date_modified");
                    }
                    long dateModified = videoCursor.getLong(dateIndex);
                    if (sizeIndex == -1) {
                        sizeIndex = videoCursor.getColumnIndex("_size");
                    }
                    long size = videoCursor.getLong(sizeIndex);
                    MediaItem videoItem = new MediaItem(id, 2, path, mimeType, dateModified, size);
                    if (TextUtils.isEmpty(bucketId)) {
                        if (bucketIndex == -1) {
                            bucketIndex = videoCursor.getColumnIndex("bucket_id");
                        }
                        videoItem.bucketId = videoCursor.getString(bucketIndex);
                    } else {
                        videoItem.bucketId = bucketId;
                    }
                    videoItems.add(videoItem);
                }
                result = videoItems;
            } else {
                // No video rows: the image list is returned as it is, possibly null.
                result = items;
            }
            closeCursor(videoCursor);
        } else {
            result = items;
        }
        // Sorting is skipped for null and single-element lists.
        if (result != null && result.size() > 1) {
            Collections.sort(result);
        }
        return result;
    }

    /**
     * Album list that always includes video buckets.
     */
    public static List<PhotoFolder> getAlbums(Context context) {
        return queryAlbums(context, true);
    }

    /**
     * Groups rows into one PhotoFolder per bucket. Returns null when there are no images and no
     * videos, or no images with videos excluded. Any exception closes both cursors and returns the
     * list built so far, which may then be unfiltered and unsorted.
     */
    public static List<PhotoFolder> queryAlbums(Context context, boolean includeVideos) {
        List<PhotoFolder> list = null;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        Cursor videoCursor = null;
        try {
            // Ordering by bucket_id first lets the loop group consecutive rows without a map;
            // within a bucket, rows come newest first.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, AlbumConstants.ALBUM_IMAGE_PROJECTION, null, null, "bucket_id,date_modified desc");
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<>();
                PhotoFolder folder = null;
                int dateIndex = -1;
                int dataIndex = -1;
                int bucketIndex = -1;
                int nameIndex = -1;
                int dateTakenIndex = -1;
                // Rows are ordered by bucket, so consecutive rows of one bucket form one folder.
                while (cursor.moveToNext()) {
                    if (bucketIndex == -1) {
                        bucketIndex = cursor.getColumnIndex("bucket_id");
                    }
                    String bucketId = cursor.getString(bucketIndex);
                    if (dataIndex == -1) {
                        dataIndex = cursor.getColumnIndex("_data");
                    }
                    String path = cursor.getString(dataIndex);
                    if (nameIndex == -1) {
                        nameIndex = cursor.getColumnIndex("bucket_display_name");
                    }
                    String displayName = cursor.getString(nameIndex);
                    if (dateIndex == -1) {
                        dateIndex = cursor.getColumnIndex("date_modified");
                    }
                    // date_modified is in seconds: 1600000000 becomes 1600000000000 ms.
                    long date = cursor.getLong(dateIndex) * 1000L;
                    // When DateUtil rejects that, datetaken normalised by DateUtil is tried; if
                    // that is also rejected, the file's lastModified is used, but only when the
                    // value is exactly 0 (lastModified itself is 0 for a missing file).
                    if (!DateUtil.isValidTime(date)) {
                        if (dateTakenIndex == -1) {
                            dateTakenIndex = cursor.getColumnIndex("datetaken");
                        }
                        date = DateUtil.normalizeTime(cursor.getLong(dateTakenIndex));
                        if (!DateUtil.isValidTime(date)) {
                            try {
                                File file = new File(path);
                                if (date == 0) {
                                    date = file.lastModified();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // A folder with an empty bucket id swallows following rows that also lack one,
                    // and it is not added to the list when a new bucket starts.
                    if (folder != null) {
                        if (TextUtils.isEmpty(folder.bucketId)) {
                            if (TextUtils.isEmpty(bucketId)) {
                                continue;
                            }
                        } else if (folder.bucketId.equals(bucketId)) {
                            folder.count++;
                            if (date >= folder.coverTime) {
                                folder.coverPath = path;
                            }
                            continue;
                        }
                        // A different bucket closes the current folder before a new one starts.
                        if (!TextUtils.isEmpty(folder.bucketId)) {
                            list.add(folder);
                        }
                    }
                    // New folder from the bucket's first row, which is the newest by
                    // date_modified.
                    folder = new PhotoFolder(bucketId, displayName, path, 1, date, 1);
                }
                // getCount() > 0 means the loop ran, so folder is set; the last one is added here
                // without the empty bucket id check used inside the loop.
                list.add(folder);
            }
            closeCursor(cursor);
            if (includeVideos) {
                videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, AlbumConstants.ALBUM_VIDEO_PROJECTION, null, null, "bucket_id,date_modified desc");
                if (videoCursor != null && videoCursor.getCount() > 0) {
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    int nameIndex = -1;
                    int dataIndex = -1;
                    int dateTakenIndex = -1;
                    PhotoFolder folder = null;
                    int bucketIndex = -1;
                    int dateIndex = -1;
                    while (videoCursor.moveToNext()) {
                        if (bucketIndex == -1) {
                            bucketIndex = videoCursor.getColumnIndex("bucket_id");
                        }
                        String bucketId = videoCursor.getString(bucketIndex);
                        // Path, name and date are read only for the first row of each bucket,
                        // because later rows of the same bucket continue before reaching them; a
                        // video folder keeps its first row as cover.
                        if (folder != null) {
                            if (folder.bucketId.equals(bucketId)) {
                                folder.count++;
                                continue;
                            }
                            // Merge into an image folder of the same bucket, if there is one.
                            int index = list.indexOf(folder);
                            if (index == -1) {
                                list.add(folder);
                            } else {
                                list.get(index).merge(folder);
                            }
                        }
                        if (dataIndex == -1) {
                            dataIndex = videoCursor.getColumnIndex("_data");
                        }
                        String path = videoCursor.getString(dataIndex);
                        if (nameIndex == -1) {
                            nameIndex = videoCursor.getColumnIndex("bucket_display_name");
                        }
                        String displayName = videoCursor.getString(nameIndex);
                        if (dateIndex == -1) {
                            dateIndex = videoCursor.getColumnIndex("date_modified");
                        }
                        long date = videoCursor.getLong(dateIndex) * 1000L;
                        if (!DateUtil.isValidTime(date)) {
                            if (dateTakenIndex == -1) {
                                dateTakenIndex = videoCursor.getColumnIndex("datetaken");
                            }
                            date = DateUtil.normalizeTime(videoCursor.getLong(dateTakenIndex));
                            if (!DateUtil.isValidTime(date)) {
                                try {
                                    File file = new File(path);
                                    if (date == 0) {
                                        date = file.lastModified();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        folder = new PhotoFolder(bucketId, displayName, path, 1, date, 2);
                    }
                    // At least one row exists, so folder is set; the last video folder is merged
                    // or added like those closed inside the loop.
                    int index = list.indexOf(folder);
                    if (index == -1) {
                        list.add(folder);
                    } else {
                        list.get(index).merge(folder);
                    }
                }
                closeCursor(videoCursor);
            }
            if (list != null && list.size() > 0) {
                // Leave out folders whose cover lies in DCIM/Favorite.
                try {
                    File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    String favoritePath = new File(dcimDir, "Favorite").getAbsolutePath();
                    List<PhotoFolder> filtered = new ArrayList<>();
                    // Null cover paths are dropped too; contains matches anywhere in the path, so
                    // files under DCIM/Favorites or in Favorite's subfolders are also left out.
                    for (PhotoFolder item : list) {
                        if (item.coverPath != null && !item.coverPath.contains(favoritePath)) {
                            filtered.add(item);
                        }
                    }
                    // Kept entries are copied back into the same list object.
                    list.clear();
                    list.addAll(filtered);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (list != null && list.size() > 1) {
                // Ordered by PhotoFolder's natural ordering.
                Collections.sort(list);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(cursor);
            closeCursor(videoCursor);
            return list;
        }
    }

    /**
     * True for a non-null item with a path or file name when its MIME type is image/gif or either
     * name contains .gif in any letter case; contains, not endsWith, so a.GIF.bak or a path
     * through a folder named x.gif also counts.
     */
    public static boolean isGifItem(MediaItem mediaItem) {
        return mediaItem != null && (!TextUtils.isEmpty(mediaItem.path) || !TextUtils.isEmpty(mediaItem.fileName)) && ("image/gif".equals(mediaItem.mimeType) || (!TextUtils.isEmpty(mediaItem.path) && mediaItem.path.toLowerCase().contains(".gif")) || (!TextUtils.isEmpty(mediaItem.fileName) && mediaItem.fileName.toLowerCase().contains(".gif")));
    }

    /**
     * Null-safe and idempotent, so the catch block in queryAlbums may call it on cursors already
     * closed.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Only video names (type 2) without a dot get the suffix: (2, "clip") gives "clip@mp4"; (2,
     * "clip.mp4"), (1, "clip") and null or empty strings come back unchanged.
     */
    public static String appendMp4Suffix(int type, String str) {
        return (type != 2 || TextUtils.isEmpty(str) || str.contains(".")) ? str : str + AlbumConstants.MP4_SUFFIX;
    }

    /**
     * Case-insensitive substring test for .gif, the same test isGifItem applies to names; null or
     * empty gives false.
     */
    public static boolean isGifPath(String str) {
        return !TextUtils.isEmpty(str) && str.toLowerCase().contains(".gif");
    }

    // Scales a timestamp to the digit count of the current millisecond time.
    public static long normalizeTimestamp(long time) {
        // The digit count is read from the clock once and cached.
        if (timeDigits == 0) {
            timeDigits = String.valueOf(System.currentTimeMillis()).length();
        }
        // Digit difference from the current time: with 13-digit millis, 1600000000 (10 digits)
        // gives -3 and is multiplied by 1000, a 16-digit value gives 3 and is divided by 1000, and
        // a 13-digit value is returned unchanged. Math.pow works in double, so results are
        // truncated to long.
        int length = (int) (String.valueOf(time).length() - timeDigits);
        if (length > 0) {
            return (long) (time / Math.pow(10.0d, length));
        }
        return length < 0 ? (long) (time * Math.pow(10.0d, -length)) : time;
    }
}
