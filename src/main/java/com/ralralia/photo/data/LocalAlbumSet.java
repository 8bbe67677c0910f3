/*
 * Keeps the list of local albums shown for an /local path and refreshes it off the main thread.
 * reload(), called under this object's lock, decides whether to submit an AlbumLoader job. The job
 * builds either a fixed list of well-known folders and stored custom albums, or a list from a
 * MediaStore bucket query, which is reordered and filtered. onLoadComplete keeps only the latest
 * job's result in pendingAlbums and posts an AlbumReloader so notifyChanged runs on the main
 * looper. The next reload() swaps that list into albums and advances dataVersion. createMediaSet
 * reuses existing objects from the DataManager, building new ones under SyncLock.LOCK.
 */
package com.ralralia.photo.data;

import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;

import com.ralralia.photo.app.GalleryApp;
import com.ralralia.photo.common.concurrent.Future;
import com.ralralia.photo.common.concurrent.FutureListener;
import com.ralralia.photo.common.concurrent.jobs.Job;
import com.ralralia.photo.common.concurrent.jobs.JobContext;
import com.ralralia.photo.ids.ResourceIds;
import com.ralralia.photo.ids.SyncLock;
import com.ralralia.photo.utils.BucketIds;
import com.ralralia.photo.utils.Bridge;
import com.ralralia.photo.utils.CustomAlbumStore;
import com.ralralia.photo.utils.FavoriteNotifier;
import com.ralralia.photo.utils.HiddenBuckets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class LocalAlbumSet extends MediaSet implements FutureListener<ArrayList<MediaSet>> {
    /**
     * Parent paths; the TYPE_ALL branches of createMediaSet build their image and video children
     * under IMAGE_PATH and VIDEO_PATH.
     */
    public static final MediaObjectRef ALL_PATH = MediaObjectRef
            .of("/local/all");
    public static final MediaObjectRef IMAGE_PATH = MediaObjectRef
            .of("/local/image");
    public static final MediaObjectRef VIDEO_PATH = MediaObjectRef
            .of("/local/video");

    private static final String TAG = "LocalAlbumSet";
    /**
     * Image and video content URIs watched by the observer; reload() polls it with isDirty().
     */
    private static final Uri[] MEDIA_URIS = new Uri[] {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI };

    private final GalleryApp app;
    private final String name;
    private final MediaStoreWatcher observer;
    /**
     * Media type parsed from the second segment of this set's path by getTypeOf, and passed on to
     * the albums the loader creates.
     */
    private final int type;
    private final Handler mainHandler;

    /**
     * The list getItem and getCount read. reload() replaces it as a whole with pendingAlbums
     * rather than changing it in place.
     */
    private ArrayList<MediaSet> albums = new ArrayList<MediaSet>();

    /**
     * While this is true, the loader returns the fixed list from loadCameraAlbums() and skips the
     * bucket query. reload() clears it only in its branch for when the observer saw no change.
     */
    private boolean needsReload = true;
    /**
     * Latest submitted job. onLoadComplete compares the finished future with it, so results from
     * cancelled or replaced jobs are dropped.
     */
    private Future<ArrayList<MediaSet>> loadTask;
    private boolean loading;
    /**
     * A finished load waiting to be installed. It is non-null only between onLoadComplete and the
     * next reload().
     */
    private ArrayList<MediaSet> pendingAlbums;

    /**
     * Set by the loader to record whether it added the favorite and all-video albums. The
     * no-change branch of reload() compares them with current counts.
     */
    private boolean favoriteNonEmpty = false;
    private boolean allVideoNonEmpty = false;

    /**
     * The set registers itself with HiddenBuckets for this context and starts with a fresh version
     * from nextVersion().
     */
    public LocalAlbumSet(final MediaObjectRef path, final GalleryApp app) {
        super(path, nextVersion());
        this.app = app;
        mainHandler = new Handler(app.getMainLooper());
        type = getTypeOf(path);
        observer = new MediaStoreWatcher(this, MEDIA_URIS, app);
        name = app.getResources().getString(ResourceIds.setLabelLocalAlbums);

        HiddenBuckets.of(this.app.getContext()).addListener(this);
    }

    /**
     * The path must have at least two segments, or an IllegalArgumentException carrying the path
     * is thrown. The second segment goes to parseType.
     */
    public static int getTypeOf(final MediaObjectRef path) {
        final String[] segments = path.segments();
        if (segments.length < 2) {
            throw new IllegalArgumentException(path.toString());
        }
        return parseType(segments[1]);
    }

    @Override
    public MediaSet getItem(final int index) {
        return albums.get(index);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Linear scan that returns the index of the first entry with the given bucket id, or -1 if
     * none matches.
     */
    private static int indexOfBucket(
            final MediaStoreLoader.BucketEntry[] entries, final int bucketId) {
        for (int i = 0, n = entries.length; i < n; ++i) {
            if (entries[i].bucketId == bucketId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Job run on the app thread pool by reload(); its result reaches onLoadComplete through the
     * FutureListener.
     */
    private class AlbumLoader implements Job<ArrayList<MediaSet>> {
        @Override
        public ArrayList<MediaSet> run(final JobContext jc) {
            return loadAlbums(jc);
        }

        public ArrayList<MediaSet> loadAlbums(final JobContext jc) {

            // An exception while building the fixed list is printed and not rethrown, so the
            // bucket query runs as a fallback.
            try {
                if (needsReload) {
                    return loadCameraAlbums(jc);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final MediaStoreLoader.BucketEntry[] entries = MediaStoreLoader
                    .loadBuckets(jc, app.getContentResolver(), type);
            // A cancelled job returns null, which onLoadComplete turns into an empty list if that
            // job is still the current one.
            if (jc.isCancelled()) {
                return null;
            }

            // Each well-known bucket that is found is moved to the next front slot, in the order
            // camera, video, favorite, download, screenshots, pictures, WeiXin, QQ. Other buckets
            // keep their relative order. Example: [A, Camera, B, Download] becomes [Camera, A, B,
            // Download], then with nextPos 1 becomes [Camera, Download, A, B].
            int nextPos = 0;
            final int cameraIndex = indexOfBucket(entries, BucketIds.CAMERA);
            if (cameraIndex != -1) {
                moveElement(entries, nextPos++, cameraIndex);
            }
            final int videoIndex = indexOfBucket(entries, BucketIds.VIDEO);
            if (videoIndex != -1) {
                moveElement(entries, nextPos++, videoIndex);
            }

            final int favoriteIndex = indexOfBucket(entries, BucketIds.FAVORITE);
            if (favoriteIndex != -1) {
                moveElement(entries, nextPos++, favoriteIndex);
            }

            final int downloadIndex = indexOfBucket(entries, BucketIds.DOWNLOAD);
            if (downloadIndex != -1) {
                moveElement(entries, nextPos++, downloadIndex);
            }

            final int screenshotsIndex = indexOfBucket(entries,
                    BucketIds.SCREENSHOTS);
            if (screenshotsIndex != -1) {
                moveElement(entries, nextPos++, screenshotsIndex);
            }

            final int picturesIndex = indexOfBucket(entries, BucketIds.PICTURES);
            if (picturesIndex != -1) {
                moveElement(entries, nextPos++, picturesIndex);
            }

            final int weixinIndex = indexOfBucket(entries, BucketIds.WEIXIN);
            if (weixinIndex != -1) {
                moveElement(entries, nextPos++, weixinIndex);
            }
            final int qqIndex = indexOfBucket(entries, BucketIds.QQ_IMAGES);
            if (qqIndex != -1) {
                moveElement(entries, nextPos++, qqIndex);
            }

            final ArrayList<MediaSet> albums = new ArrayList<MediaSet>();
            final DataManager dataManager = app.getDataManager();
            for (final MediaStoreLoader.BucketEntry entry : entries) {
                // Don't display hidden buckets
                if (HiddenBuckets.of(app.getContext()).contains(entry.bucketId)) {
                    continue;
                }
                // The favorite and video buckets are never listed from the query, because dedicated
                // favorite and all-video albums are inserted after the loop.
                if (entry.bucketId == BucketIds.FAVORITE || entry.bucketId == BucketIds.VIDEO) {
                    continue;
                }
                // A null result is not added.
                final MediaSet album = createMediaSet(dataManager, type, path,
                        entry.bucketId, entry.name);
                if (album != null) {
                    albums.add(album);
                }
            }
            try {

                // video and favorite albums go right after the first album
                int insertPos = 1;
                if (albums.size() <= 0) {
                    insertPos = 0;
                }

                final MediaSet allVideoAlbum = createMediaSet(dataManager,
                        MediaSet.TYPE_VIDEO, path, BucketIds.VIDEO,
                        "AllVideo");
                if (allVideoAlbum.getMediaCount() > 0) {
                    albums.add(insertPos, allVideoAlbum);
                    allVideoNonEmpty = true;
                    insertPos++;
                } else {
                    allVideoNonEmpty = false;
                }

                final MediaSet favoriteAlbum = createMediaSet(dataManager,
                        MediaSet.TYPE_IMAGE, path,
                        BucketIds.FAVORITE, "Favorite");

                // Whether favorites are shown depends on the image count from Bridge, not on the
                // favorite album's own count.
                int favoriteImage = Bridge.resolveInt("image");
                if (favoriteImage > 0) {
                    albums.add(insertPos, favoriteAlbum);
                    favoriteNonEmpty = true;
                } else {
                    favoriteNonEmpty = false;
                }

            } catch (Exception e) {
                // An exception here is printed, and the albums added so far are still returned.
                e.printStackTrace();
            }

            return albums;
        }

        /**
         * Fixed order: camera, all-video, favorites, download and screenshots, then either the
         * stored custom albums or, if none are stored, Pictures, WeiXin and QQ. Only the custom
         * and default folders are checked against HiddenBuckets. Camera, download and screenshots
         * are added whenever their folders exist, and all-video and favorites when their counts
         * are positive.
         */
        private ArrayList<MediaSet> loadCameraAlbums(final JobContext jc)
        {
            final ArrayList<MediaSet> albums = new ArrayList<MediaSet>();
            final DataManager dataManager = app.getDataManager();
            if (BucketIds.exists("DCIM/Camera"))
            {
                albums.add(createMediaSet(dataManager, type, path, BucketIds.CAMERA, "DCIM/Camera"));
            }

            final MediaSet allVideoAlbum = createMediaSet(dataManager,
                        MediaSet.TYPE_VIDEO, path, BucketIds.VIDEO,
                        "DCIM/Allvideo");
            // The flags written here are the ones the no-change branch of reload() reads later.
            if (allVideoAlbum.getMediaCount() > 0) {
                albums.add(allVideoAlbum);
                allVideoNonEmpty = true;
            } else {
                allVideoNonEmpty = false;
            }

            final MediaSet favoriteAlbum = createMediaSet(dataManager,
                        MediaSet.TYPE_IMAGE, path,
                        BucketIds.FAVORITE, "DCIM/Favorite");

            if (favoriteAlbum.getMediaCount() > 0) {
                albums.add(favoriteAlbum);
                favoriteNonEmpty = true;
            } else {
                favoriteNonEmpty = false;
            }

            if (BucketIds.exists("download")) {
                albums.add(createMediaSet(dataManager, type, path, BucketIds.DOWNLOAD, "download"));
            }

            if (BucketIds.exists("Pictures/Screenshots"))
            {
                albums.add(createMediaSet(dataManager, type, path, BucketIds.SCREENSHOTS, "Pictures/Screenshots"));
            }

            CustomAlbumStore store = CustomAlbumStore.of(app.getContext());
            List<String> paths = store.getPaths();
            if (paths.size() > 0) {
                for (String albumPath : paths) {
                    LogUtil.e("tooken-cache", albumPath);
                    // A stored path that still exists becomes an album unless its bucket is
                    // hidden. A path that no longer exists is removed from the store.
                    if (BucketIds.exists(albumPath, true)) {
                        int bucketID = BucketIds.idOf(albumPath, true);
                        if (!HiddenBuckets.of(app.getContext()).contains(bucketID)) {
                            MediaSet album = createMediaSet(dataManager, type, path, bucketID,
                                    BucketIds.nameOf(albumPath));
                            albums.add(album);
                        }
                    }else {
                        store.remove(albumPath);
                    }
                }

            }else {
                if (BucketIds.exists("Pictures")
                    && !HiddenBuckets.of(app.getContext()).contains(BucketIds.PICTURES)) {
                    albums.add(createMediaSet(dataManager, type, path, BucketIds.PICTURES, "Pictures"));
                }
                if (BucketIds.exists("tencent/MicroMsg/WeiXin") && !HiddenBuckets.of(app.getContext()).contains(BucketIds.WEIXIN))
                {
                    albums.add(createMediaSet(dataManager, type, path, BucketIds.WEIXIN,
                            "tencent/MicroMsg/WeiXin"));
                }
                if (BucketIds.exists("Tencent/QQ_Images") && !HiddenBuckets.of(app.getContext()).contains(BucketIds.QQ_IMAGES))
                {
                    albums.add(createMediaSet(dataManager, type, path, BucketIds.QQ_IMAGES,
                        "Tencent/QQ_Images"));
                }
            }
            return albums;
        }
    }

    /**
     * Returns the object already registered in the DataManager under path/id if there is one.
     * Otherwise it builds one by id and then by type. Favorites become a FavoriteAlbum, or a
     * MergedAlbum for TYPE_ALL, registered with FavoriteNotifier. The video bucket becomes a
     * LocalClusterAlbum. Other ids become a LocalAlbum or a MergedAlbumSet.
     */
    private MediaSet createMediaSet(final DataManager dataManager, final int type,
            final MediaObjectRef path, final int id, final String name) {
        // The TYPE_ALL branches call this method recursively for the image and video children.
        // Java monitors are reentrant, so the nested calls take SyncLock.LOCK again without
        // blocking.
        synchronized (SyncLock.LOCK) {
            final MediaObjectRef childPath = path.child(id);
            final MediaObject object = dataManager
                    .getMediaObject(childPath);
            MediaSet album = null;
            if (object != null) {
                album = (MediaSet) object;
            } else {
                if (id == BucketIds.FAVORITE) {
                    switch (type) {
                        case MediaSet.TYPE_IMAGE:
                            album = new FavoriteAlbum(childPath, app, id,
                                    true, name);
                            FavoriteNotifier.getInstance().addFavoriteListener((FavoriteAlbum)album);
                            return album;
                        case MediaSet.TYPE_VIDEO:
                            album = new FavoriteAlbum(childPath, app, id, false, name);
                            FavoriteNotifier.getInstance().addFavoriteListener((FavoriteAlbum)album);
                            return album;
                        case MediaSet.TYPE_ALL:
                            final Comparator<MediaItem> comparator = DataManager.ITEM_COMPARATOR;
                            album = new MergedAlbum(
                                    childPath,
                                    comparator,
                                    new MediaSet[] {
                                            createMediaSet(
                                                    dataManager,
                                                    MediaSet.TYPE_IMAGE,
                                                    IMAGE_PATH, id, name),
                                            createMediaSet(
                                                    dataManager,
                                                    MediaSet.TYPE_VIDEO,
                                                    VIDEO_PATH, id, name) }, id);
                            
                            FavoriteNotifier.getInstance().addReloadListener((MergedAlbum)album);
                            return album;
                        // A favorite id with an unknown type breaks out here and reaches the
                        // general switch, which throws IllegalArgumentException.
                        default:
                            break;
                        }
                } else if (id == BucketIds.VIDEO) {
                    // The video bucket always gets a LocalClusterAlbum built with true, whatever
                    // type was asked for.
                    album = new LocalClusterAlbum(childPath, app, id, true, name);
                    FavoriteNotifier.getInstance().addSyncListener((LocalClusterAlbum)album);
                    return album;
                }

                switch (type) {
                    case MediaSet.TYPE_IMAGE:
                        album = new LocalAlbum(childPath, app, id,
                                true, name);
                        break;
                    case MediaSet.TYPE_VIDEO:
                        album = new LocalAlbum(childPath, app, id,
                                false, name);
                        break;
                    case MediaSet.TYPE_ALL:
                        final Comparator<MediaItem> comparator = DataManager.ITEM_COMPARATOR;
                        album = new MergedAlbumSet(
                                childPath,
                                comparator,
                                new MediaSet[] {
                                        createMediaSet(
                                                dataManager,
                                                MediaSet.TYPE_IMAGE,
                                                IMAGE_PATH, id, name),
                                        createMediaSet(
                                                dataManager,
                                                MediaSet.TYPE_VIDEO,
                                                VIDEO_PATH, id, name) }, id);
                        break;
                    default:
                        throw new IllegalArgumentException(
                                String.valueOf(type));
                }
            }
            return album;
        }
    }

    @Override
    public synchronized boolean isLoading() {
        return loading;
    }

    /**
     * Never waits for a load. If the observer saw a change, it always starts a new one. Otherwise it
     * loads once when needsReload is set, or when the favorite or all-video album should appear
     * but is not shown. Separately, it installs any result that has already finished.
     */
    @Override
    public synchronized long reload() {
        // If the observer saw a change, this branch starts a new load. If not, a load starts when
        // needsReload is set, or when the favorite or all-video album should be shown but is not.
        // Any running load is cancelled before its replacement is submitted.
        final boolean changed = observer.isDirty();
        if (changed) {
            if (loadTask != null) {
                loadTask.cancel();
            }
            loading = true;
            loadTask = app.getThreadPool().submit(
                    new AlbumLoader(), this);
        } else if (needsReload) {
            needsReload = false;
            if (loadTask != null) {
                loadTask.cancel();
            }
            loading = true;
            loadTask = app.getThreadPool().submit(
                    new AlbumLoader(), this);
        } else {

            // reload when a favorite or video album should appear but is not shown yet
            boolean shouldLoad = false;
            // If favorites exist by the Bridge image count but were not shown, a load starts.
            // Example: favoriteNonEmpty false and a count of 3. Otherwise only an unshown
            // all-video album that now has items triggers one.
            if (favoriteNonEmpty || Bridge.resolveInt("image") <= 0) {
                if (!allVideoNonEmpty) {

                    final MediaSet allVideoAlbum = createMediaSet(
                            app.getDataManager(),
                            MediaSet.TYPE_VIDEO, path,
                            BucketIds.VIDEO, "DCIM/Allvideo");
                    if (allVideoAlbum.getMediaCount() > 0) {
                        shouldLoad = true;
                    }
                }
            } else {
                shouldLoad = true;
            }
            if (shouldLoad) {

                if (loadTask != null) {
                    loadTask.cancel();
                }
                loading = true;
                loadTask = app.getThreadPool().submit(
                        new AlbumLoader(), this);
            }

        }
        // Installs the finished list and reloads each album in it. It then advances dataVersion so
        // callers comparing versions see the new list.
        if (pendingAlbums != null) {
            albums = pendingAlbums;
            pendingAlbums = null;
            for (final MediaSet album : albums) {
                album.reload();
            }
            dataVersion = nextVersion();
        }

        // The end of a favoriting action also advances the version, even when no list was
        // installed.
        if (FavoriteNotifier.getInstance().isFavoriting()) {
            FavoriteNotifier.getInstance().endFavoriting();
            dataVersion = nextVersion();
        }

        return dataVersion;
    }

    /**
     * Ends favoriting and advances the version without starting a load or touching the album list.
     */
    public void reset() {
        LogUtil.e("tooken-as", "reset");
        FavoriteNotifier.getInstance().endFavoriting();
        dataVersion = nextVersion();
    }

    /**
     * Makes a later reload() start a load. The flag only affects what that load builds as
     * described at reload()'s branches.
     */
    public void requestReload() {
        needsReload = true;
    }

    /**
     * Called when a job finishes. A future that is no longer loadTask is ignored. A null result
     * from cancellation becomes an empty list, so the next reload() still installs something and
     * clears loading.
     */
    @Override
    public synchronized void onLoadComplete(
            final Future<ArrayList<MediaSet>> future) {
        if (loadTask != future) {
            return; // stale
        }
        pendingAlbums = future.get();
        loading = false;
        if (pendingAlbums == null) {
            pendingAlbums = new ArrayList<MediaSet>();
        }

        // Notification happens on the main looper through AlbumReloader; the list itself is
        // swapped in only by the next reload().
        mainHandler.post(new AlbumReloader(this));
    }

    void stopObserving() {
        observer.unregister();
    }

    /**
     * Moves array[src] to dst and shifts the elements from dst to src-1 right by one. This needs
     * dst <= src; with dst == src the array is unchanged.
     */
    private static <T> void moveElement(final T[] array, final int dst,
            final int src) {
        final T srcValue = array[src];
        for (int i = src; i > dst; --i) {
            array[i] = array[i - 1];
        }
        array[dst] = srcValue;
    }

}
