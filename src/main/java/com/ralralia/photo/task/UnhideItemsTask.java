/*
 * Removes each item's like record through MediaDao.removeLike, clears its pending flag, reports
 * progress per item, and then starts FavoriteNotifier.
 */
package com.ralralia.photo.task;

import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.utils.FavoriteNotifier;

import java.util.List;

public class UnhideItemsTask extends MediaTask {

	List<MediaItem> items;
	int total;

	public UnhideItemsTask(String name, List<MediaItem> items) {
		super(name);
		this.items = items;
	}

	@Override
	protected void doInBackground() {
		if (items == null || items.isEmpty()) {
			return;
		}
		total = items.size();
		for (int i = 0; i < total; i++) {
			if (isCancelled()) {
				// Returning on cancel skips beginFavoriting for a partial run.
				return;
			}
			MediaItem item = items.get(i);
			MediaDao.removeLike(item.id, item.getMimeType());
			item.pending = false;

			// The error count is always 0 here; for 2 items progress is 50 then 100.
			publishProgress((i + 1) * 100 / total, 0);
		}
		FavoriteNotifier.getInstance().beginFavoriting();
	}

}
