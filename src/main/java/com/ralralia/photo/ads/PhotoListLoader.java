package com.ralralia.photo.ads;

import android.content.Context;

import com.torrorex.photo.privacylib.model.FileItem;
import com.torrorex.photo.privacylib.model.MediaItem;
import com.ralralia.photo.util.MediaStoreUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the photo albums, or the photos of one album, off the main thread for a picker screen.
 */
public class PhotoListLoader {

	public interface PhotosCallback {
		void onAlbumsLoaded(List<FileItem> folders);
	}

	public interface AlbumsCallback {
		void onPhotosLoaded(List<MediaItem> photos);
	}

	private static PhotoListLoader instance;
	private ExecutorService executor;

	public static synchronized PhotoListLoader getInstance() {
		if (instance == null) {
			instance = new PhotoListLoader();
		}
		return instance;
	}

	private synchronized ExecutorService executor() {
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
		}
		return executor;
	}

	/** Lists the albums that hold photos (and videos unless zipVideo). */
	public void loadAlbums(final Context context, final boolean zipVideo, final PhotosCallback callback) {
		executor().execute(new Runnable() {
			@Override
			public void run() {
				callback.onAlbumsLoaded(MediaStoreUtils.getAlbums(context, zipVideo));
			}
		});
	}

	/** Lists the photos of the album bucketKey, or every photo when it is null or empty. */
	public void loadPhotosInDir(final Context context, final String bucketKey, final boolean zipVideo,
			final AlbumsCallback callback) {
		executor().execute(new Runnable() {
			@Override
			public void run() {
				callback.onPhotosLoaded(bucketKey == null || bucketKey.isEmpty()
						? MediaStoreUtils.getAllImages(context)
						: MediaStoreUtils.queryBucketMedia(context, bucketKey, zipVideo));
			}
		});
	}

	/** Drops the loads still waiting. */
	public synchronized void release() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}
}
