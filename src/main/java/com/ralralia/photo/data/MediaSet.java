package com.ralralia.photo.data;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A set of media: an album holds items, an album set holds albums (getItem/getCount). Listeners
 * hear of changes through notifyChanged; reload() brings the set up to date and returns its
 * version.
 */
public abstract class MediaSet extends MediaObject {
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_ALL = 6;

    private final CopyOnWriteArrayList<MediaItemListener> listeners = new CopyOnWriteArrayList<MediaItemListener>();

    public MediaSet(MediaObjectRef path, long version) {
        super(path, version);
    }

    /** all, image or video, as in /local/all. */
    public static int parseType(String type) {
        if ("image".equals(type)) {
            return TYPE_IMAGE;
        } else if ("video".equals(type)) {
            return TYPE_VIDEO;
        } else if ("all".equals(type)) {
            return TYPE_ALL;
        }
        throw new IllegalArgumentException(type);
    }

    public abstract String getName();

    /** The sub-set at this index (albums of an album set). */
    public MediaSet getItem(int index) {
        throw new IndexOutOfBoundsException(String.valueOf(index));
    }

    /** The number of sub-sets. */
    public int getCount() {
        return 0;
    }

    /** Items start..start+count-1 of this album. */
    public ArrayList<MediaItem2> getMediaItems(int start, int count) {
        return new ArrayList<MediaItem2>();
    }

    public int getMediaCount() {
        return 0;
    }

    public int getMediaItemCount() {
        return getMediaCount();
    }

    /** Items of this set and of all its sub-sets. */
    public int getTotalMediaItemCount() {
        int total = getMediaItemCount();
        for (int i = 0, n = getCount(); i < n; i++) {
            total += getItem(i).getTotalMediaItemCount();
        }
        return total;
    }

    /** The item that stands for the set: its first item, else the cover of its first sub-set. */
    public MediaItem getCoverItem() {
        if (getMediaCount() > 0) {
            ArrayList<MediaItem2> items = getMediaItems(0, 1);
            if (items.size() > 0 && items.get(0) instanceof MediaItem) {
                return (MediaItem) items.get(0);
            }
        }
        for (int i = 0, n = getCount(); i < n; i++) {
            MediaItem cover = getItem(i).getCoverItem();
            if (cover != null) {
                return cover;
            }
        }
        return null;
    }

    public boolean isFavoriteAlbum() {
        return false;
    }

    public boolean isLoading() {
        return false;
    }

    public abstract long reload();

    public void addContentListener(MediaItemListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeContentListener(MediaItemListener listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        for (MediaItemListener listener : listeners) {
            listener.onItemUpdated(this, false, true);
        }
    }

    @Override
    public String toString() {
        return getName();
    }
}
