/*
 * Presents several MediaSets as one album. The count is the sum of the sources' counts. Items are
 * pulled from every source, then sorted with the comparator, then sliced to the requested range.
 * reload refreshes every source and moves this album's version only when some source's version
 * moved.
 */
package com.ralralia.photo.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The items of several albums (the images and the videos of one folder) as one album, in the
 * comparator's order.
 */
public class MergedAlbum extends MediaSet {
    protected final Comparator<MediaItem> comparator;
    protected final MediaSet[] sources;
    public final int bucketId;

    public MergedAlbum(MediaObjectRef path, Comparator<MediaItem> comparator, MediaSet[] sources, int id) {
        super(path, nextVersion());
        this.comparator = comparator;
        this.sources = sources;
        this.bucketId = id;
    }

    @Override
    public String getName() {
        // With no sources the name is the empty string rather than an index error.
        return sources.length == 0 ? "" : sources[0].getName();
    }

    @Override
    public int getMediaCount() {
        int count = 0;
        for (MediaSet source : sources) {
            count += source.getMediaCount();
        }
        return count;
    }

    @Override
    public ArrayList<MediaItem2> getMediaItems(int start, int count) {
        // Each call loads every item of every source and sorts all of them, so its cost grows with
        // the total size whatever range is asked for.
        ArrayList<MediaItem> all = new ArrayList<MediaItem>();
        for (MediaSet source : sources) {
            for (MediaItem2 item : source.getMediaItems(0, source.getMediaCount())) {
                all.add((MediaItem) item);
            }
        }
        Collections.sort(all, comparator);
        ArrayList<MediaItem2> result = new ArrayList<MediaItem2>();
        // Both bounds are checked, so a range past the end is cut short: with 4 items, start 2 and
        // count 3 return items 2 and 3. A start at or past the size returns an empty list.
        for (int i = start; i < all.size() && i < start + count; i++) {
            result.add(all.get(i));
        }
        return result;
    }

    @Override
    public long reload() {
        boolean changed = false;
        for (MediaSet source : sources) {
            // The version has to be read before reload runs, because reload may replace it.
            long version = source.dataVersion;
            // Every source is reloaded even after a change is found, so no source stays stale.
            if (source.reload() != version) {
                changed = true;
            }
        }
        if (changed) {
            dataVersion = nextVersion();
        }
        return dataVersion;
    }
}
