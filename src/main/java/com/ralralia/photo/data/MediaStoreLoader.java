/*
 * Lists the media store's buckets as id and name pairs for images, videos or both. loadBuckets
 * runs one query per requested media table, and read adds each bucket the first time it meets it.
 * The image table is always read before the video table, so one LinkedHashMap keeps buckets in the
 * order they were first found. A cancelled JobContext stops reading early, and the buckets found
 * so far are still returned.
 */
package com.ralralia.photo.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralralia.photo.common.concurrent.jobs.JobContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Reads the buckets (folders) of the media store, newest first. */
public final class MediaStoreLoader {
    /**
     * Column positions matter: read takes the bucket id from index 0 and the display name from
     * index 1.
     */
    private static final String[] PROJECTION = {
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.DATE_MODIFIED };

    /** One bucket: its id and its folder name. */
    public static class BucketEntry {
        public final int bucketId;
        public final String name;

        public BucketEntry(int bucketId, String name) {
            this.bucketId = bucketId;
            this.name = name;
        }
    }

    private MediaStoreLoader() {
    }

    /** The buckets that hold images (type 2), videos (4) or either (6). */
    public static BucketEntry[] loadBuckets(JobContext jc, ContentResolver resolver, int type) {
        // Insertion order is the output order. Buckets holding images come first, each placed by
        // its most recently modified image; buckets with only videos follow.
        LinkedHashMap<Integer, BucketEntry> buckets = new LinkedHashMap<Integer, BucketEntry>();
        if ((type & MediaSet.TYPE_IMAGE) != 0) {
            read(jc, resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, buckets);
        }
        if ((type & MediaSet.TYPE_VIDEO) != 0) {
            read(jc, resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, buckets);
        }
        return new ArrayList<BucketEntry>(buckets.values()).toArray(new BucketEntry[0]);
    }

    private static void read(JobContext jc, ContentResolver resolver, Uri uri,
            LinkedHashMap<Integer, BucketEntry> buckets) {
        // Sorting by DATE_MODIFIED descending makes a bucket's first row its newest file, which
        // sets that bucket's place in the map.
        Cursor cursor = resolver.query(uri, PROJECTION, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            // A null JobContext means the read can't be cancelled. A cancelled job exits the loop
            // and leaves the map partly filled, not cleared.
            while (cursor.moveToNext() && (jc == null || !jc.isCancelled())) {
                int id = cursor.getInt(0);
                // A bucket holding both images and videos keeps the name from the row that added
                // it first.
                if (!buckets.containsKey(id)) {
                    buckets.put(id, new BucketEntry(id, cursor.getString(1)));
                }
            }
        } finally {
            cursor.close();
        }
    }
}
