/*
 * Keeps per-storage record files in step with media moved into or out of the hide, fake and delete
 * categories. Each write finds which configured root (the internal or external SD path from
 * SecurityPrefs) a thumbnail path lives under, cuts that root off, and hands the category, the
 * relative path and the root to the RecordStore singleton. Listing goes the other way: it loads
 * entries for both roots and merges them. Every method is static synchronized, so all calls share
 * one class lock and run one at a time, on top of RecordStore's own locking.
 */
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

public class CacheManager {

    /**
     * Returns the part of path after storagePath, or null when either is null or path does not
     * start with it; for storagePath "/sd" and path "/sd/x/a.jpg" the result is "/x/a.jpg",
     * keeping the leading separator so RecordStore.loadEntries can rebuild the full path by plain
     * concatenation.
     */
    public static synchronized String relativePath(String storagePath, String path) {
        String relative = null;
        if (path != null && storagePath != null) {
            if (path.startsWith(storagePath)) {
                relative = path.substring(storagePath.length());
            }
        }
        return relative;
    }

    /**
     * Returns the configured root that path starts with, or null if neither matches; the external
     * root is tested second, so when both roots prefix the path the external one wins. path must
     * be non-null whenever either configured root is non-empty.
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

    /**
     * Hides the media through MediaStoreUtils but records it under the fake category rather than
     * the hide category.
     */
    public static synchronized MediaItem hideToFake(final Context context, MediaItem item) {
        return hideToCategory(context, item, PrivacyConfig.CATEGORY_FAKE);
    }

    /**
     * Returns null when MediaStoreUtils.hideMedia does, without touching the records; otherwise
     * records the thumbnail path of the returned item, not the input, and returns that item even
     * if the record write fails or the path lies under no configured root.
     */
    private static synchronized MediaItem hideToCategory(final Context context, MediaItem item,
                                                        String category) {
        MediaItem mediaItem = MediaStoreUtils.hideMedia(context, item, null);
        if (mediaItem == null) {
            return mediaItem;
        }

        String storagePath = findStoragePrefix(context, mediaItem.thumbPath);
        String relPath = null;
        if (!TextUtils.isEmpty(storagePath)) {
            relPath = relativePath(storagePath, mediaItem.thumbPath);
        }
        if (!TextUtils.isEmpty(storagePath) && !TextUtils.isEmpty(relPath)) {
            RecordStore.getInstance().addRecord(category, relPath, storagePath);
        }

        return mediaItem;
    }

    /**
     * Merges hide-category entries of the internal root, then the external root, and sorts them by
     * MediaItem's natural ordering; a null or empty result from either root adds nothing, so the
     * caller gets an empty list rather than null.
     */
    public synchronized static List<MediaItem> listHidden(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);

        List<MediaItem> internalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_HIDE, storagePathInternal);
        List<MediaItem> externalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_HIDE, storagePathExternal);
        if (null != internalItems && !internalItems.isEmpty()) {
            mMediaItems.addAll(internalItems);
        }
        if (null != externalItems && !externalItems.isEmpty()) {
            mMediaItems.addAll(externalItems);
        }
        if (!mMediaItems.isEmpty()) {
            Collections.sort(mMediaItems);
        }

        return mMediaItems;
    }

    /**
     * Same merge and sort as listHidden, for the fake category.
     */
    public synchronized static List<MediaItem> listFake(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);
        List<MediaItem> internalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_FAKE, storagePathInternal);
        List<MediaItem> externalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_FAKE, storagePathExternal);
        if (null != internalItems && !internalItems.isEmpty()) {
            mMediaItems.addAll(internalItems);
        }
        if (null != externalItems && !externalItems.isEmpty()) {
            mMediaItems.addAll(externalItems);
        }
        if (!mMediaItems.isEmpty()) {
            Collections.sort(mMediaItems);
        }
        return mMediaItems;
    }

    /**
     * Unlike listDeletedSorted, leaves entries unsorted: internal-root entries come first, each
     * root in the order its record file stores them, which is the append order of addRecord.
     */
    public synchronized static List<MediaItem> listDeleted(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);
        List<MediaItem> internalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_DELETE, storagePathInternal);
        List<MediaItem> externalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_DELETE, storagePathExternal);
        if (null != internalItems && !internalItems.isEmpty()) {
            mMediaItems.addAll(internalItems);
        }
        if (null != externalItems && !externalItems.isEmpty()) {
            mMediaItems.addAll(externalItems);
        }

        return mMediaItems;
    }

    /**
     * Same merge as listDeleted, followed by a sort by MediaItem's natural ordering.
     */
    public synchronized static List<MediaItem> listDeletedSorted(final Context context) {
        List<MediaItem> mMediaItems = new ArrayList<>();
        String storagePathInternal = SecurityPrefs.getInternalSdPath(context);
        String storagePathExternal = SecurityPrefs.getExternalSdPath(context);
        List<MediaItem> internalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_DELETE, storagePathInternal);
        List<MediaItem> externalItems = RecordStore.getInstance().loadEntries(PrivacyConfig.CATEGORY_DELETE, storagePathExternal);
        if (null != internalItems && !internalItems.isEmpty()) {
            mMediaItems.addAll(internalItems);
        }
        if (null != externalItems && !externalItems.isEmpty()) {
            mMediaItems.addAll(externalItems);
        }
        if (!mMediaItems.isEmpty()) {
            Collections.sort(mMediaItems);
        }

        return mMediaItems;
    }

    public static synchronized MediaItem restoreFromDeleted(final Context context, MediaItem item) {
        return restoreFromCategory(context, item, PrivacyConfig.CATEGORY_DELETE);
    }

    /**
     * Removes the record keyed by the input item's thumbnail path, not the returned item's, and
     * does so whatever MediaStoreUtils.restoreMedia returned, so the record is dropped even when
     * that call yields null; the removal result is not checked.
     */
    private static synchronized MediaItem restoreFromCategory(final Context context, MediaItem item,
                                                    String category) {
        MediaItem mediaItem = MediaStoreUtils.restoreMedia(context, item);
        String storagePath = findStoragePrefix(context, item.thumbPath);
        String relPath = null;
        if (storagePath != null && !storagePath.isEmpty()) {
            relPath = relativePath(storagePath, item.thumbPath);
        }
        if (storagePath != null && !storagePath.isEmpty() && relPath != null && !relPath.isEmpty()) {
            RecordStore.getInstance().removeRecord(category, relPath, storagePath);
        }
        return mediaItem;
    }

    public static synchronized MediaItem restoreFromFake(final Context context, MediaItem item) {
        return restoreFromCategory(context, item, PrivacyConfig.CATEGORY_FAKE);
    }

    public static synchronized void eraseFakeItem(final Context context, MediaItem item) {
        eraseFromCategory(context, PrivacyConfig.CATEGORY_FAKE, item);
    }

    public static synchronized void eraseHiddenItem(final Context context, MediaItem item) {
        eraseFromCategory(context, PrivacyConfig.CATEGORY_HIDE, item);
    }

    public static synchronized void eraseDeletedItem(final Context context, MediaItem item) {
        eraseFromCategory(context, PrivacyConfig.CATEGORY_DELETE, item);
    }


    /**
     * Removes the item's record from the category first, then deletes its thumbnail file through
     * FileCopier, so both the listing entry and the stored file go away.
     */
    private static synchronized void eraseFromCategory(final Context context, String category, MediaItem mediaItem) {
        String storagePath = findStoragePrefix(context, mediaItem.thumbPath);
        String relPath = relativePath(storagePath, mediaItem.thumbPath);
        RecordStore.getInstance().removeRecord(category, relPath, storagePath);
        FileCopier.deleteFile(context, new File(mediaItem.thumbPath));
    }

    /**
     * Behaves like addToHidden without calling MediaStoreUtils: returns null for a null item or
     * when RecordStore reports the write failed, and returns the item unchanged, with nothing
     * written, when its thumbnail lies under no configured root.
     */
    public static synchronized MediaItem recordHiddenItem(final Context context, MediaItem item) {
        MediaItem mediaItem = null;
        String category = PrivacyConfig.CATEGORY_HIDE;
        mediaItem = item;
        if (item != null) {
            String storagePath = findStoragePrefix(context, item.thumbPath);
            String relPath = null;
            if (storagePath != null && !storagePath.isEmpty()) {
                relPath = relativePath(storagePath, item.thumbPath);
            }

            if (storagePath != null && !storagePath.isEmpty() && relPath != null && !relPath.isEmpty()) {
                boolean result = RecordStore.getInstance().addRecord(category, relPath, storagePath);
                if (!result) {
                    mediaItem = null;
                }
            }
        }
        return mediaItem;
    }


    public static synchronized void removeFromHidden(final Context context, MediaItem item) {
        removeFromCategory(context, item, PrivacyConfig.CATEGORY_HIDE);
    }


    public static synchronized void removeFromFake(final Context context, MediaItem item) {
        removeFromCategory(context, item, PrivacyConfig.CATEGORY_FAKE);
    }

    public static synchronized void removeFromDeleted(final Context context, MediaItem item) {
        removeFromCategory(context, item, PrivacyConfig.CATEGORY_DELETE);
    }

    /**
     * Removes only the record and leaves files and the media store alone; a null item is ignored.
     */
    private static synchronized void removeFromCategory(final Context context, MediaItem item, String category) {
        if (item != null) {
            String storagePath = findStoragePrefix(context, item.thumbPath);
            String relPath = relativePath(storagePath, item.thumbPath);
            RecordStore.getInstance().removeRecord(category, relPath, storagePath);
        }
    }

    public static synchronized MediaItem addToHidden(final Context context, MediaItem item) {
        return addToCategory(context, item, PrivacyConfig.CATEGORY_HIDE);
    }

    public static synchronized MediaItem addToFake(final Context context, MediaItem item) {
        return addToCategory(context, item, PrivacyConfig.CATEGORY_FAKE);
    }

    public static synchronized MediaItem addToDeleted(final Context context, MediaItem item) {
        return addToCategory(context, item, PrivacyConfig.CATEGORY_DELETE);
    }

    /**
     * Returns the input item on success and null for a null item or when saveList reports failure;
     * a thumbnail under no configured root, or equal to the root itself so the relative path is
     * empty, is returned unrecorded, so a non-null result does not prove a record was written.
     */
    private static synchronized MediaItem addToCategory(final Context context, MediaItem item, String category) {
        MediaItem mediaItem = null;
        mediaItem = item;
        if (item != null) {
            String storagePath = findStoragePrefix(context, item.thumbPath);
            String relPath = null;
            if (storagePath != null && !storagePath.isEmpty()) {
                relPath = relativePath(storagePath, item.thumbPath);
            }

            if (storagePath != null && !storagePath.isEmpty() && relPath != null && !relPath.isEmpty()) {
                boolean result = RecordStore.getInstance().addRecord(category, relPath, storagePath);
                if (!result) {
                    mediaItem = null;
                }
            }
        }
        return mediaItem;
    }

}
