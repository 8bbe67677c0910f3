/*
 * Moves each item with MediaStoreUtils.moveMedia under the given filter. Successful items are
 * reset, removed from the caller's list and, with replaceOriginal, given state 2 and their
 * pre-move path. Failures stay and are counted, and progress is published per item.
 */
package com.ralralia.photo.task;

import android.content.Context;

import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.util.MediaStoreUtils;
import com.ralralia.photo.utils.FavoriteNotifier;

import java.util.Iterator;
import java.util.List;

public class RemoveFromAlbumTask extends MediaTask {
	private List<MediaItem> items;
	private String filter;
	private int total;
	private Context context;
	private boolean replaceOriginal;

	public RemoveFromAlbumTask(Context context, String name, List<MediaItem> items, String filter){
		this(false,context,name,items,filter);
	}

	public RemoveFromAlbumTask(boolean replaceOriginal,Context context, String name, List<MediaItem> items, String filter) {
		super(name);
		this.items = items;
		this.filter = filter;
		this.context = context;
		this.replaceOriginal = replaceOriginal;
	}

	@Override
	protected void doInBackground() {
		int done = 0, errors = 0;
		// A null or empty filter ends the task before the list is read, so it publishes nothing.
		if (filter == null || filter.isEmpty()) {
			return;
		}
		total = items.size();
		if(total<=0 || isCancelled()){
			return;
		}

		Iterator<MediaItem> it = items.iterator();
		while (it.hasNext()) {
			MediaItem item = it.next();
			if(isCancelled()){
				break;
			}
			// The path is captured before moveMedia runs, so originalPath gets the value from
			// before the call.
			String oldPath = item.path;
			if(MediaStoreUtils.moveMedia(context, item, filter)){
				item.resetState();
				if(replaceOriginal){
					// Only state and originalPath are set here; item.path is left as moveMedia
					// leaves it.
					item.state = 2;
					item.originalPath = oldPath;
				}
				it.remove();
			}else {
				errors++;
			}

			done++;
			if (done == total) {
				publishProgress(done * 100 / total, errors);
			} else {
				publishProgress(done * 100 / total, 0);
			}
		}
		// This also runs when the loop ends early on cancel.
		FavoriteNotifier.getInstance().beginFavoriting();
	}
}
