package com.ralralia.photo.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.provider.MediaStore;

import com.ralralia.photo.view.FerrisWheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo albums (folders of the media store) that photos are organized into, with the order the
 * user gave them. An album whose order is below 0 is hidden from the ferris wheel.
 */
public class PhotoSortManager {
	private static final String PREFS = "photo_sort";
	private static final String KEY_ORDER = "order_";
	private static final String KEY_LAST = "last_key";
	private static final String KEY_CACHE = "cache_";

	/** An album on the wheel: its folder path is its key. */
	public static class AlbumItem implements FerrisWheelView.WheelItem {
		public String key;
		public String displayName;
		/** Its place on the wheel, which the wheel binds and reports by. */
		int id;

		@Override
		public String getText() {
			return new File(key).getName();
		}

		@Override
		public String getDescription() {
			return displayName;
		}

		@Override
		public int getId() {
			return id;
		}
	}

	/** An album as the select and sort lists show it. */
	public static class WheelItem extends AlbumItem {
		public String name;
		public String path;
		public int order;
		public int photoCount;
		public boolean selected;
		String coverPath;

		public String getCoverPath() {
			return coverPath;
		}

		@Override
		public String getText() {
			return name;
		}
	}

	/** Highest order first; equal orders by name. */
	public static class ItemComparator implements Comparator<WheelItem> {
		@Override
		public int compare(WheelItem a, WheelItem b) {
			if (a.order != b.order) {
				return a.order > b.order ? -1 : 1;
			}
			return String.valueOf(a.name).compareToIgnoreCase(String.valueOf(b.name));
		}
	}

	private final Context context;
	private final SharedPreferences prefs;
	private final List<WheelItem> allItems = new ArrayList<WheelItem>();
	private final List<AlbumItem> visibleItems = new ArrayList<AlbumItem>();

	public PhotoSortManager(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** Reads every folder that holds photos, newest photo as its cover. */
	public void loadAll() {
		allItems.clear();
		Map<String, WheelItem> byFolder = new LinkedHashMap<String, WheelItem>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID}, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String data = cursor.getString(0);
				if (data == null || data.lastIndexOf(File.separator) < 0) {
					continue;
				}
				String folder = data.substring(0, data.lastIndexOf(File.separator));
				WheelItem item = byFolder.get(folder);
				if (item == null) {
					item = newItem(folder);
					// The data layer names a local album by its bucket id.
					item.path = cursor.getString(1);
					item.coverPath = data;
					byFolder.put(folder, item);
				}
				item.photoCount++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		allItems.addAll(byFolder.values());
	}

	private WheelItem newItem(String folder) {
		WheelItem item = new WheelItem();
		item.key = folder;
		item.name = new File(folder).getName();
		item.displayName = prefs.getString(KEY_CACHE + folder, null);
		item.order = prefs.getInt(KEY_ORDER + folder, 0);
		return item;
	}

	/**
	 * Loads the albums and keeps the shown ones (order 0 or more) in order; keyToShow, or else the
	 * last album created, is shown first even when it holds no photo yet.
	 */
	public void loadItems(String keyToShow) {
		loadAll();
		List<WheelItem> sorted = new ArrayList<WheelItem>(allItems);
		Collections.sort(sorted, new ItemComparator());
		visibleItems.clear();
		String first = keyToShow != null ? keyToShow : prefs.getString(KEY_LAST, null);
		if (first != null) {
			WheelItem item = null;
			for (WheelItem w : sorted) {
				if (w.key.equals(first)) {
					item = w;
				}
			}
			if (item == null) {
				item = newItem(first);
				allItems.add(item);
			} else {
				sorted.remove(item);
			}
			visibleItems.add(item);
		}
		for (WheelItem item : sorted) {
			if (item.order >= 0) {
				visibleItems.add(item);
			}
		}
		for (int i = 0; i < visibleItems.size(); i++) {
			visibleItems.get(i).id = i;
		}
	}

	public List<WheelItem> getAllItems() {
		return allItems;
	}

	public List<AlbumItem> getVisibleItems() {
		return visibleItems;
	}

	/** How many albums are hidden (order below 0). */
	public int getHiddenCount() {
		int count = 0;
		for (WheelItem item : allItems) {
			if (item.order < 0) {
				count++;
			}
		}
		return count;
	}

	public void saveOrder(List<WheelItem> items) {
		SharedPreferences.Editor editor = prefs.edit();
		for (WheelItem item : items) {
			editor.putInt(KEY_ORDER + item.key, item.order);
		}
		editor.apply();
	}

	/** Remembers the album created last, to show it first on the wheel. */
	public void setLastKey(String key) {
		prefs.edit().putString(KEY_LAST, key).apply();
	}

	/** Remembers the last photo moved into the album at key. */
	public void putCacheValue(String key, String value) {
		prefs.edit().putString(KEY_CACHE + key, value).apply();
	}
}
