/*
 * Resolves path strings to media objects. It reuses the object a MediaObjectRef already holds, and
 * otherwise builds one from the path's segments while holding SyncLock.LOCK. Two-segment /local
 * paths give a LocalAlbumSet and three-segment /customize paths give a FileListAlbum. getMediaSet
 * adds three-segment /local albums, merging the image and video albums of one bucket for the "all"
 * type. Constructing a DataManager starts a new ref epoch, so objects made for an earlier instance
 * stop being returned and are built again.
 */
package com.ralralia.photo.data;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ralralia.photo.app.GalleryApp;
import com.ralralia.photo.ids.SyncLock;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Finds the media object for a path, making album sets (/local/all, /local/image, /local/video),
 * albums (/local/image/BUCKET) and file lists (/customize/TYPE/ENCODED) when first asked for.
 */
public class DataManager {
    /** Newest first, then by id. */
    public static final Comparator<MediaItem> ITEM_COMPARATOR = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem a, MediaItem b) {
            // Comparing b to a gives descending order: the newer dateTaken comes first, and equal
            // dates fall back to the higher id first.
            int byDate = Long.compare(b.dateTaken, a.dateTaken);
            return byDate != 0 ? byDate : Integer.compare(b.id, a.id);
        }
    };

    private final GalleryApp app;

    public DataManager(GalleryApp app) {
        this.app = app;
        // Bumping the epoch makes getObject() return null for every ref whose object was set
        // before this call.
        MediaObjectRef.newEpoch();
        com.ralralia.photo.utils.SortConfig.init(app.getContext());
    }

    /** The object already made for this path, or null. */
    public MediaObject peekMediaObject(MediaObjectRef path) {
        return path.getObject();
    }

    /** The object made for this path; null when none was made yet and none can be. */
    public MediaObject getMediaObject(MediaObjectRef path) {
        // The look-up and the creation happen under one lock. A new object registers itself with
        // its ref in the MediaObject constructor, so later calls find it there.
        synchronized (SyncLock.LOCK) {
            MediaObject object = path.getObject();
            if (object != null) {
                return object;
            }
            String[] segments = path.segments();
            if (segments.length == 2 && "local".equals(segments[0])) {
                return new LocalAlbumSet(path, app);
            }
            if (segments.length == 3 && "customize".equals(segments[0])) {
                return new FileListAlbum(path, segments[2]);
            }
            // Three-segment /local paths land here as null; getMediaSet builds those.
            return null;
        }
    }

    public MediaObject getMediaObject(String path) {
        return getMediaObject(MediaObjectRef.of(path));
    }

    /** The album set or album for this path: /local/image/BUCKET gives that folder's images. */
    public MediaSet getMediaSet(String path) {
        MediaObjectRef ref = MediaObjectRef.of(path);
        // Java monitors are reentrant, so getMediaObject and the recursive getMediaSet calls below
        // can take this lock again.
        synchronized (SyncLock.LOCK) {
            MediaObject object = getMediaObject(ref);
            if (object == null) {
                String[] segments = ref.segments();
                if (segments.length == 3 && "local".equals(segments[0])) {
                    // parseType throws IllegalArgumentException for anything but image, video or
                    // all, and parseInt throws NumberFormatException for a non-numeric bucket.
                    int type = MediaSet.parseType(segments[1]);
                    int bucketId = Integer.parseInt(segments[2]);
                    // For /local/all/7, this first builds /local/image/7 and /local/video/7, then
                    // merges them with ITEM_COMPARATOR. Otherwise it builds one LocalAlbum of
                    // images or of videos.
                    object = type == MediaSet.TYPE_ALL
                            ? new MergedAlbumSet(ref, ITEM_COMPARATOR, new MediaSet[] {
                                    getMediaSet("/local/image/" + bucketId),
                                    getMediaSet("/local/video/" + bucketId) }, bucketId)
                            : new LocalAlbum(ref, app, bucketId, type == MediaSet.TYPE_IMAGE);
                }
            }
            // The cast throws ClassCastException when the object held for the path is not a
            // MediaSet.
            return (MediaSet) object;
        }
    }

    /**
     * The set path for a customize://TYPE/ENCODED uri, whose encoded part lists file uris joined
     * by "|"; null for other uris.
     */
    public MediaObjectRef findPathByUri(Uri uri, String type) {
        if (uri == null || !"customize".equals(uri.getScheme())) {
            return null;
        }
        String encoded = uri.getEncodedPath();
        if (encoded.startsWith("/")) {
            encoded = encoded.substring(1);
        }
        // Escaping any remaining slashes keeps the whole list as a single third segment, which
        // getMediaObject needs in order to build a FileListAlbum.
        return MediaObjectRef.of("/customize/" + uri.getHost() + "/" + encoded.replace("/", "%2F"));
    }

    /** The files of a customize uri, in the order given, as media store items. */
    private class FileListAlbum extends MediaSet {
        private final ArrayList<MediaItem> items = new ArrayList<MediaItem>();

        FileListAlbum(MediaObjectRef path, String encoded) {
            super(path, nextVersion());
            String list;
            try {
                list = URLDecoder.decode(encoded, "UTF-8");
            } catch (Exception e) {
                list = encoded;
            }
            // Files the media store has no row for are skipped, so the album can be shorter than
            // the list.
            for (String fileUri : list.split("\\|")) {
                MediaItem item = find(Uri.parse(fileUri).getPath());
                if (item != null) {
                    items.add(item);
                }
            }
        }

        private MediaItem find(String file) {
            if (file == null) {
                return null;
            }
            // The image table is tried first, then the video table. The first row whose DATA
            // matches the absolute path wins.
            for (boolean isImage : new boolean[] { true, false }) {
                Cursor cursor = app.getContentResolver().query(LocalAlbum.baseUri(isImage),
                        isImage ? ImageColumns.PROJECTION : VideoColumns.PROJECTION,
                        MediaStore.MediaColumns.DATA + " = ?", new String[] { new File(file).getAbsolutePath() }, null);
                if (cursor == null) {
                    continue;
                }
                try {
                    if (cursor.moveToFirst()) {
                        MediaObjectRef base = isImage ? ImageColumns.PATH : VideoColumns.PATH;
                        // Column 0 is _ID, so the item path looks like /local/image/item/42, and
                        // createItem reuses any object already made for that path.
                        return LocalAlbum.createItem(base.child(cursor.getInt(0)), cursor, DataManager.this, app, isImage);
                    }
                } finally {
                    cursor.close();
                }
            }
            return null;
        }

        @Override
        public String getName() {
            return path.getSuffix();
        }

        @Override
        public int getMediaCount() {
            return items.size();
        }

        @Override
        public ArrayList<MediaItem2> getMediaItems(int start, int count) {
            ArrayList<MediaItem2> result = new ArrayList<MediaItem2>();
            // Both bounds are clamped: start 3 and count 5 on 6 items gives indexes 3..5, and a
            // start past the end gives an empty list.
            for (int i = start; i < items.size() && i < start + count; i++) {
                result.add(items.get(i));
            }
            return result;
        }

        @Override
        public long reload() {
            // The list is fixed at construction, so the version never changes.
            return dataVersion;
        }
    }
}
