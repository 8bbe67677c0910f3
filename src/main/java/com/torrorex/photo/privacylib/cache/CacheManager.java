package com.torrorex.photo.privacylib.cache;

import android.content.Context;
import android.text.TextUtils;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.FileCopier;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.image.SecurityPrefs;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers that map media paths to records in per-category files under the internal and
 * external roots. Every method locks the class, so record updates made from here do not
 * interleave.
 */
public class CacheManager {

    /**
     * Root "/storage/sd" with path "/storage/sd/a/b.jpg" gives "/a/b.jpg", keeping the leading
     * separator that loadEntries needs to rebuild the full path. The result is null when either
     * argument is null or the path does not begin with the root. The match is on the plain string,
     * so "/storage/sd2/x" yields "2/x".
     */
    public static synchronized String relativePath(String storagePath, String path) {
        String np = null;
        if (path != null && storagePath != null) {
            if (path.startsWith(storagePath)) {
                np = path.substring(storagePath.length());
            }
        }
        return np;
    }

    /**
     * Returns null when neither root matches. External is tested second, so it wins when both
     * roots prefix the path. path must be non-null whenever a root is set.
     */
    public static synchronized String findStoragePrefix(final Context context, final String path) {
        String internalPath = SecurityPrefs.getInternalSdPath(context);
        String externalPath = SecurityPrefs.getExternalSdPath(context);
        String storagePath = null;
        if (!TextUtils.isEmpty(internalPath) && path.startsWith(internalPath)) {
            storagePath = path.substring(0, internalPath.length());

        }
        if (!TextUtils.isEmpty(externalPath) && path.startsWith(externalPath)) {
            storagePath = path.substring(0, externalPath.length());
        }
        return storagePath;
    }

    public static synchronized MediaItem restoreItem(final Context context, MediaItem item) {
        return restoreItemTo(context, item, PrivacyConfig.CATEGORY_TWO);
    }

    /**
     * A record is written only when the item resolves and its thumbPath lies under a known root. A
     * failed save is ignored and the resolved item is still returned.
     */
    private static synchronized MediaItem restoreItemTo(final Context context, MediaItem item,
                                                        String category) {
        MediaItem mediaItem = MediaStoreUtils.hideMedia(context, item, null);
        if (mediaItem == null) {
            return mediaItem;
        }

        String storagePath = findStoragePrefix(context, mediaItem.thumbPath);
        String p = null;
        if (!TextUtils.isEmpty(storagePath)) {
            p = relativePath(storagePath, mediaItem.thumbPath);
        }
        if (!TextUtils.isEmpty(storagePath) && !TextUtils.isEmpty(p)) {
            RecordStore.getInstance().addRecord(category, p, storagePath);
        }

        return mediaItem;
    }

    /**
     * Internal entries come first, then external, then everything is sorted by MediaItem's natural
     * order.
     */
    public synchronized static List<MediaItem> listCategoryOne(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);

        List<MediaItem> mMediaItems_Internal = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_ONE, storagePathInternal);
        List<MediaItem> mMediaItems_External = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_ONE, storagePathExternal);
        if (null != mMediaItems_Internal && !mMediaItems_Internal.isEmpty()) {
            mMediaItems.addAll(mMediaItems_Internal);
        }
        if (null != mMediaItems_External && !mMediaItems_External.isEmpty()) {
            mMediaItems.addAll(mMediaItems_External);
        }
        if (!mMediaItems.isEmpty()) {
            Collections.sort(mMediaItems);
        }

        return mMediaItems;
    }

    public synchronized static List<MediaItem> listCategoryTwo(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);
        List<MediaItem> mMediaItems_Internal = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_TWO, storagePathInternal);
        List<MediaItem> mMediaItems_External = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_TWO, storagePathExternal);
        if (null != mMediaItems_Internal && !mMediaItems_Internal.isEmpty()) {
            mMediaItems.addAll(mMediaItems_Internal);
        }
        if (null != mMediaItems_External && !mMediaItems_External.isEmpty()) {
            mMediaItems.addAll(mMediaItems_External);
        }
        if (!mMediaItems.isEmpty()) {
            Collections.sort(mMediaItems);
        }
        return mMediaItems;
    }

    /**
     * Left unsorted, so the order is internal records in file order, then external records in file
     * order.
     */
    public synchronized static List<MediaItem> listCategoryThree(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);
        List<MediaItem> mMediaItems_Internal = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_THREE, storagePathInternal);
        List<MediaItem> mMediaItems_External = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_THREE, storagePathExternal);
        if (null != mMediaItems_Internal && !mMediaItems_Internal.isEmpty()) {
            mMediaItems.addAll(mMediaItems_Internal);
        }
        if (null != mMediaItems_External && !mMediaItems_External.isEmpty()) {
            mMediaItems.addAll(mMediaItems_External);
        }

        return mMediaItems;
    }

    public synchronized static List<MediaItem> listCategoryThreeSorted(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);
        List<MediaItem> mMediaItems_Internal = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_THREE, storagePathInternal);
        List<MediaItem> mMediaItems_External = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_THREE, storagePathExternal);
        if (null != mMediaItems_Internal && !mMediaItems_Internal.isEmpty()) {
            mMediaItems.addAll(mMediaItems_Internal);
        }
        if (null != mMediaItems_External && !mMediaItems_External.isEmpty()) {
            mMediaItems.addAll(mMediaItems_External);
        }
        if (!mMediaItems.isEmpty()) {
            Collections.sort(mMediaItems);
        }

        return mMediaItems;
    }

    public static synchronized MediaItem moveOut(final Context context, MediaItem item) {
        return moveOutTo(context, item, PrivacyConfig.CATEGORY_THREE);
    }

    /**
     * The root and relative path come from the given item's thumbPath, not from the resolved one.
     * The resolved item is returned whether or not a record was removed.
     */
    private static synchronized MediaItem moveOutTo(final Context context, MediaItem item,
                                                    String category) {
        MediaItem mediaItem = MediaStoreUtils.restoreMedia(context, item);
        String storagePath = findStoragePrefix(context, item.thumbPath);
        String p = null;
        if (storagePath != null && !storagePath.isEmpty()) {
            p = relativePath(storagePath, item.thumbPath);
        }
        if (storagePath != null && !storagePath.isEmpty() && p != null && !p.isEmpty()) {
            RecordStore.getInstance().removeRecord(category, p, storagePath);
        }
        return mediaItem;
    }

    public static synchronized MediaItem moveBack(final Context context, MediaItem item) {
        return moveOutTo(context, item, PrivacyConfig.CATEGORY_TWO);
    }

    public static synchronized void trashItem(final Context context, MediaItem item) {
        moveToCategory(context, PrivacyConfig.CATEGORY_TWO, item);
    }

    public static synchronized void archiveItem(final Context context, MediaItem item) {
        moveToCategory(context, PrivacyConfig.CATEGORY_ONE, item);
    }

    public static synchronized void favoriteItem(final Context context, MediaItem item) {
        moveToCategory(context, PrivacyConfig.CATEGORY_THREE, item);
    }


    /**
     * The record is removed before the file at thumbPath is deleted.
     */
    private static synchronized void moveToCategory(final Context context, String category, MediaItem mediaItem) {
        String storagePath = findStoragePrefix(context, mediaItem.thumbPath);
        String p = relativePath(storagePath, mediaItem.thumbPath);
        RecordStore.getInstance().removeRecord(category, p, storagePath);
        FileCopier.deleteFile(context, new File(mediaItem.thumbPath));
    }

    /**
     * Returns null only when saving the record fails. A path outside both roots records nothing
     * and returns the item unchanged.
     */
    public static synchronized MediaItem restoreFavorite(final Context context, MediaItem item) {
        MediaItem mediaItem = null;
        String category = PrivacyConfig.CATEGORY_ONE;
        mediaItem = item;
        if (item != null) {
            String storagePath = findStoragePrefix(context, item.thumbPath);
            String p = null;
            if (storagePath != null && !storagePath.isEmpty()) {
                p = relativePath(storagePath, item.thumbPath);
            }

            if (storagePath != null && !storagePath.isEmpty() && p != null && !p.isEmpty()) {
                boolean result = RecordStore.getInstance().addRecord(category, p, storagePath);
                if (!result) {
                    mediaItem = null;
                }
            }
        }
        return mediaItem;
    }


    public static synchronized void unarchiveItem(final Context context, MediaItem item) {
        checkInCategory(context, item, PrivacyConfig.CATEGORY_ONE);
    }


    public static synchronized void unhideItem(final Context context, MediaItem item) {
        checkInCategory(context, item, PrivacyConfig.CATEGORY_TWO);
    }

    public static synchronized void unfavoriteItem(final Context context, MediaItem item) {
        checkInCategory(context, item, PrivacyConfig.CATEGORY_THREE);
    }

    /**
     * A null item is a no-op.
     */
    private static synchronized void checkInCategory(final Context context, MediaItem item, String category) {
        if (item != null) {
            String storagePath = findStoragePrefix(context, item.thumbPath);
            String p = relativePath(storagePath, item.thumbPath);
            RecordStore.getInstance().removeRecord(category, p, storagePath);
        }
    }

    public static synchronized MediaItem checkArchived(final Context context, MediaItem item) {
        return checkInCategoryAndReturn(context, item, PrivacyConfig.CATEGORY_ONE);
    }

    public static synchronized MediaItem checkHidden(final Context context, MediaItem item) {
        return checkInCategoryAndReturn(context, item, PrivacyConfig.CATEGORY_TWO);
    }

    public static synchronized MediaItem checkFavorite(final Context context, MediaItem item) {
        return checkInCategoryAndReturn(context, item, PrivacyConfig.CATEGORY_THREE);
    }

    /**
     * Adding also refreshes the timestamp and moves the entry to the end of the category list.
     * Returns null only when that save fails.
     */
    private static synchronized MediaItem checkInCategoryAndReturn(final Context context, MediaItem item, String category) {
        MediaItem mediaItem = null;
        mediaItem = item;
        if (item != null) {
            String storagePath = findStoragePrefix(context, item.thumbPath);
            String p = null;
            if (storagePath != null && !storagePath.isEmpty()) {
                p = relativePath(storagePath, item.thumbPath);
            }

            if (storagePath != null && !storagePath.isEmpty() && p != null && !p.isEmpty()) {
                boolean result = RecordStore.getInstance().addRecord(category, p, storagePath);
                if (!result) {
                    mediaItem = null;
                }
            }
        }
        return mediaItem;
    }

}
