/*
 * Coordinates a favoriting batch: beginFavoriting sets a flag, and endFavoriting notifies three
 * listener groups in turn, then clears the flag. Favorite albums reset their counts, merged albums
 * reload and cluster albums sync. Listeners are held through weak references, so registering does
 * not keep an album alive, and cleared references are pruned during notification. One lazily
 * created instance holds all of this state.
 */
package com.ralralia.photo.utils;

import com.ralralia.photo.data.FavoriteAlbum;
import com.ralralia.photo.data.LocalClusterAlbum;
import com.ralralia.photo.data.LogUtil;
import com.ralralia.photo.data.MergedAlbum;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FavoriteNotifier {
	private static FavoriteNotifier instance = null;

	public static FavoriteNotifier getInstance() {
		if (instance == null) {
			instance = new FavoriteNotifier();
		}

		return instance;
	}

	/**
	 * Entries can outlive their album; endFavoriting drops the cleared ones. Duplicates are not
	 * checked, so an album added twice is notified twice.
	 */
	private List<WeakReference<FavoriteAlbum>> favoriteListeners = new ArrayList<WeakReference<FavoriteAlbum>>();
	private List<WeakReference<MergedAlbum>> reloadListeners = new ArrayList<WeakReference<MergedAlbum>>();
	private List<WeakReference<LocalClusterAlbum>> syncListeners = new ArrayList<WeakReference<LocalClusterAlbum>>();
	private boolean favoriting = false;

	private FavoriteNotifier() {
	}

	public void addFavoriteListener(FavoriteAlbum listener) {
		favoriteListeners.add(new WeakReference<FavoriteAlbum>(listener));
	}

	public void addReloadListener(MergedAlbum listener) {
		reloadListeners.add(new WeakReference<MergedAlbum>(listener));
	}

	public void beginFavoriting() {
		LogUtil.e("tooken-notifyfav", "true:" + System.currentTimeMillis());
		favoriting = true;
	}

	public boolean isFavoriting() {
		return favoriting;
	}

	public void endFavoriting() {
		LogUtil.e("tooken-notifyfav", "false:" + System.currentTimeMillis());
		int count = favoriteListeners.size();
		// Walking from the end lets remove(i) drop a dead entry without shifting the indices still
		// to be visited. For example, with three entries and index 1 cleared: i=2 is notified, i=1
		// is removed, and i=0 is still at index 0.
		for (int i = count - 1; i >= 0; i--) {
			WeakReference<FavoriteAlbum> ref = favoriteListeners.get(i);
			FavoriteAlbum album = ref.get();
			if (album == null) {
				favoriteListeners.remove(i);
			} else {
				album.resetCount();
			}
		}

		count = reloadListeners.size();
		for (int i = count - 1; i >= 0; i--) {
			WeakReference<MergedAlbum> ref = reloadListeners.get(i);
			MergedAlbum album = ref.get();
			if (album == null) {
				reloadListeners.remove(i);
			} else {
				album.reload();
			}
		}

		count = syncListeners.size();
		for (int i = count - 1; i >= 0; i--) {
			WeakReference<LocalClusterAlbum> ref = syncListeners.get(i);
			LocalClusterAlbum album = ref.get();
			if (album == null) {
				syncListeners.remove(i);
			} else {
				album.sync();
			}
		}

		// The flag is cleared only after every callback has run, so a listener that checks
		// isFavoriting during notification still sees true.
		favoriting = false;
	}

	public void addSyncListener(LocalClusterAlbum listener) {
		syncListeners.add(new WeakReference<LocalClusterAlbum>(listener));
	}

}
