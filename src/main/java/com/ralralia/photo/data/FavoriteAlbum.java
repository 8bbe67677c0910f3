/*
 * Album of favorited images or videos, chosen by isImage. Bridge supplies the favorite media ids
 * and their count. loadItems matches those ids against MediaStore rows in one ordered pass, sorts
 * the matches by the configured sort field and returns one page of them. getMediaCount caches the
 * Bridge count in cachedCount until reload sees a change or resetCount runs; both also advance
 * dataVersion. getCoverItem builds on loadItems, so the cover is taken from the same sorted list.
 */
package com.ralralia.photo.data;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralralia.photo.app.GalleryApp;
import com.ralralia.photo.utils.BucketIds;
import com.ralralia.photo.utils.Bridge;
import com.ralralia.photo.utils.ComparatorFactory;
import com.ralralia.photo.utils.SortConfig;

import java.util.ArrayList;
import java.util.Collections;

public class FavoriteAlbum extends LocalAlbum {

    public FavoriteAlbum(final MediaObjectRef path, final GalleryApp app, final int id,
            final boolean isImage, final String name) {
        super(path, app, id, isImage, name);
    }

    public FavoriteAlbum(final MediaObjectRef path, final GalleryApp app, final int id,
            final boolean isImage) {
        super(path, app, id, isImage);
    }

    @Override
    protected int countItems(final ItemConsumer consumer, final int startIndex) {

        return 0;
    }

    @Override
    public int getTotal() {

        return 0;
    }

    @Override
    public void enumerate(final ItemConsumer consumer) {
        LogUtil.e("tooken-cluster", "enumerate:" + "favorite");
    }

    /**
     * Asks loadItems for the one item at index count-1 of the sorted list. If the page is empty,
     * for example the Bridge count is 5 but only 3 rows matched, so start 4 is past the end, it
     * takes the first non-null cover among the children from getCount and getItem. A count of 0
     * returns null without loading anything.
     */
    @Override
    public MediaItem getCoverItem() {
        final int count = getMediaCount();
        MediaItem item = null;
        if (count != 0)
        {
            ArrayList<MediaItem> items = loadItems(count - 1, 1);
            if (items.size() > 0) {
                item = items.get(0);
            }else {
                int childCount = getCount();
                for (int i = 0; i < childCount; i++) {
                    item = getItem(i).getCoverItem();
                    if (item != null) {
                        return item;
                    }
                }
            }
        }
        return item;
    }

    @Override
    public boolean isFavoriteAlbum() {
        // True only when this album's bucketId equals BucketIds.FAVORITE.
        return bucketId == BucketIds.FAVORITE;
    }

    @Override
    public ArrayList<MediaItem> loadItems(int start, int count){

        // The Bridge ids select the favorites for this media kind. A null or empty array returns
        // an empty list before any query is made.
        int[] ids = Bridge.resolveIntArray(isImage ? "image" : "video");
        ArrayList<MediaItem> items = new ArrayList<MediaItem>();

        if (ids == null || ids.length < 1) {
            return items;
        }
        int first = ids[0];
        int last = ids[ids.length - 1];
        LogUtil.e("tooken-fav", isImage + "----ids----" + ids.length + "::" + first + ">----<"
                + last);


        final Uri baseUri = isImage ?
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI :
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = isImage ?
                ImageColumns.PROJECTION : VideoColumns.PROJECTION;

        final MediaObjectRef basePath = isImage ?
                ImageColumns.PATH : VideoColumns.PATH;


        sortOrder = SortConfig.orderFor(isImage);

        final ContentResolver resolver = app.getContentResolver();
        final DataManager dataManager = app.getDataManager();
        // The BETWEEN range holds only if ids[0] and the last id are the smallest and largest ids.
        // Rows inside the range that are not favorites are dropped by the walk below.
        Cursor cursor = resolver.query(baseUri, projection, "_id BETWEEN ? AND ?", new String[] {
                String.valueOf(first), String.valueOf(last)
        }, "_id");
        if (cursor == null) {
            LogUtil.d("LocalAlbum", "query fail" + baseUri);
        }else {
            try {
                // both the favorite ids and the cursor rows are ordered by id; walk them together
                int idx = 0;
                int cnt = ids.length;
                merge:
                while (idx < cnt && cursor.moveToNext()) {
                    final int mediaId = cursor.getInt(0);
                    if (ids[idx] <= mediaId) {
                        do {
                            if (ids[idx] >= mediaId) {
                                if (ids[idx] == mediaId) {
                                    items.add(createItem(basePath.child(mediaId),
                                            cursor, dataManager, app, isImage));
                                    idx++;
                                }
                                continue merge;
                            }
                        } while (++idx < cnt);
                        break merge;
                    }
                }
            } finally {
                cursor.close();
            }
            if (items != null) {
                // The matches are sorted by SortConfig's field and order, so start and count below
                // index that sorted order, not id order.
                Collections.sort(items, ComparatorFactory.create(dataManager, SortConfig.getSortField(), SortConfig.getSortOrder()));
            }

            // Paging example: with 10 matches, start 8 and count 5 give end 13, clamped to 10, so
            // items 8 and 9 are returned. start equal to the size yields an empty sublist. A start
            // past the size, or no matches, returns an empty list.
            int sz = items.size();
            ArrayList<MediaItem> list = new ArrayList<MediaItem>();
            if (sz != 0 && start <= sz) {
                int end = start + count;
                if (end >= items.size()) {
                    end = items.size();
                }
                LogUtil.e("tooken-list",start + "--" + count + "---" +items.size()  );

                list.addAll(items.subList(start, end));
            }
            return list;

        }
        // Reached only when the query returned no cursor; the list is still empty here.
        return items;
    }

    @Override
    public int getMediaCount() {
        // -1 marks the count as unknown, so the next call reads it from Bridge again.
        if (cachedCount == -1)
        {
            cachedCount = Bridge.resolveInt(isImage ? "image" : "video");
            LogUtil.e("tooken-fav", isImage + "----cnt----" + cachedCount);
        }

        return cachedCount;
    }

    @Override
    public int getBatchSize() {

        return 1024;
    }

    @Override
    public void invalidate() {

        super.invalidate();
    }


    @Override
    public long reload()
    {
        // Only when changeTracker reports a change does the version advance and the cached count
        // clear. Otherwise the old version is returned and the count stays cached.
        if (changeTracker.hasChanged())
        {
            dataVersion = nextVersion();
            cachedCount = -1;
        }
        return dataVersion;
    }

    @Override
    public long resetCount() {
        // Unlike reload, this always advances the version and clears the cached count.
        dataVersion = nextVersion();
        cachedCount = -1;
        return dataVersion;
    }
}
