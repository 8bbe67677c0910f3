package com.ralralia.photo.data;

import java.util.Comparator;

/** A folder shown with both its images and its videos. */
public class MergedAlbumSet extends MergedAlbum {
    public MergedAlbumSet(MediaObjectRef path, Comparator<MediaItem> comparator, MediaSet[] sources, int id) {
        super(path, comparator, sources, id);
    }
}
