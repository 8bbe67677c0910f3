/*
 * Queries the media store table for the images or videos of one bucket, sorted by whatever
 * SortConfig returns at query time. Rows become MediaItems through createItem, which reuses the
 * object already registered for each item path. The item count is cached in cachedCount and
 * cleared by invalidate, by resetCount, or by reload when the MediaStoreWatcher reports a change.
 * reload and resetCount also give the album a new version. countItems walks the album in batches
 * of getBatchSize items for enumerate.
 */
package com.ralralia.photo.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralralia.photo.app.GalleryApp;
import com.ralralia.photo.utils.SortConfig;

import java.util.ArrayList;

/**
 * One folder (bucket) of the media store, holding either its images or its videos, in the order
 * that the album sort settings give.
 */
public class LocalAlbum extends MediaSet {
    protected final GalleryApp app;
    public final int bucketId;
    protected final boolean isImage;
    private final String name;
    protected final MediaStoreWatcher changeTracker;
    /**
     * A value of -1 means not counted yet. A failed count query leaves it at -1, so the next call
     * tries again.
     */
    protected int cachedCount = -1;
    /**
     * This is overwritten by every query, so it holds the order of the latest one.
     */
    protected String sortOrder;

    public LocalAlbum(MediaObjectRef path, GalleryApp app, int id, boolean isImage, String name) {
        super(path, nextVersion());
        this.app = app;
        this.bucketId = id;
        this.isImage = isImage;
        this.name = name;
        changeTracker = new MediaStoreWatcher(this, baseUri(isImage), app);
    }

    public LocalAlbum(MediaObjectRef path, GalleryApp app, int id, boolean isImage) {
        this(path, app, id, isImage, String.valueOf(id));
    }

    static Uri baseUri(boolean isImage) {
        return isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The rows of this album, or null when the query fails. */
    protected Cursor query(String[] projection) {
        // The order is read again on each query, so a changed sort setting shows up on the next
        // load or count.
        sortOrder = SortConfig.orderFor(isImage);
        return app.getContentResolver().query(baseUri(isImage), projection,
                MediaStore.MediaColumns.BUCKET_ID + " = ?", new String[] { String.valueOf(bucketId) },
                sortOrder);
    }

    /** Items start..start+count-1. */
    public ArrayList<MediaItem> loadItems(int start, int count) {
        ArrayList<MediaItem> items = new ArrayList<MediaItem>();
        Cursor cursor = query(isImage ? ImageColumns.PROJECTION : VideoColumns.PROJECTION);
        if (cursor == null) {
            LogUtil.d("LocalAlbum", "query fail " + bucketId);
            return items;
        }
        MediaObjectRef basePath = isImage ? ImageColumns.PATH : VideoColumns.PATH;
        DataManager dataManager = app.getDataManager();
        try {
            // moveToPosition fails when start is past the last row, which yields an empty list.
            // Otherwise, rows are read until count items are made or the cursor ends.
            if (cursor.moveToPosition(start)) {
                do {
                    items.add(createItem(basePath.child(cursor.getInt(0)), cursor, dataManager, app, isImage));
                } while (items.size() < count && cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return items;
    }

    /** The item for this row: the one already made for its path, updated, or a new one. */
    public static MediaItem createItem(MediaObjectRef path, Cursor cursor, DataManager dataManager,
            GalleryApp app, boolean isImage) {
        synchronized (com.ralralia.photo.ids.SyncLock.LOCK) {
            MediaObject object = dataManager.peekMediaObject(path);
            // If the path holds something other than a MediaItem, or nothing, a new image or video
            // item is made in its place.
            MediaItem item = object instanceof MediaItem ? (MediaItem) object
                    : isImage ? new ImageColumns(path, nextVersion()) : new VideoColumns(path, nextVersion());
            ImageColumns.fill(item, cursor);
            return item;
        }
    }

    @Override
    public ArrayList<MediaItem2> getMediaItems(int start, int count) {
        return new ArrayList<MediaItem2>(loadItems(start, count));
    }

    @Override
    public int getMediaCount() {
        if (cachedCount == -1) {
            // Only _ID is fetched, with the same bucket filter, because just the row count is
            // needed.
            Cursor cursor = query(new String[] { MediaStore.MediaColumns._ID });
            if (cursor == null) {
                return 0;
            }
            try {
                cachedCount = cursor.getCount();
            } finally {
                cursor.close();
            }
        }
        return cachedCount;
    }

    public int getTotal() {
        return getMediaCount();
    }

    public int getBatchSize() {
        return 500;
    }

    /** Hands items from startIndex on to the consumer, a batch at a time; returns how many. */
    protected int countItems(ItemConsumer consumer, int startIndex) {
        // The total is read once. Every loadItems call queries again, so each batch sees the store
        // as it is at that moment. An empty batch ends the walk early. For example, a total of
        // 1200 gives batches at 0, 500 and 1000 and returns 1200.
        int total = getMediaCount();
        int index = startIndex;
        while (index < total) {
            ArrayList<MediaItem> batch = loadItems(index, getBatchSize());
            if (batch.isEmpty()) {
                break;
            }
            for (MediaItem item : batch) {
                consumer.consume(index++, item);
            }
        }
        return index - startIndex;
    }

    public void enumerate(ItemConsumer consumer) {
        countItems(consumer, 0);
    }

    @Override
    public MediaItem getCoverItem() {
        // The cover is the first row in the current sort order, or null for an empty album or a
        // failed query.
        ArrayList<MediaItem> items = loadItems(0, 1);
        return items.isEmpty() ? null : items.get(0);
    }

    /** Forgets the count so that the next call queries again. */
    public void invalidate() {
        cachedCount = -1;
    }

    @Override
    public long reload() {
        // Without a reported change, the version and the cached count stay as they are.
        if (changeTracker.hasChanged()) {
            dataVersion = nextVersion();
            cachedCount = -1;
        }
        return dataVersion;
    }

    public long resetCount() {
        dataVersion = nextVersion();
        cachedCount = -1;
        return dataVersion;
    }

    @Override
    public int getMediaType() {
        return isImage ? MEDIA_TYPE_IMAGE : MEDIA_TYPE_VIDEO;
    }
}
