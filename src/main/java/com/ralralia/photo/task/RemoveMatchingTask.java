/*
 * Copies each item with MediaStoreUtils.copyMedia under the given filter. Items that copy
 * successfully are removed from the caller's list, and failures stay and are counted as errors.
 */
package com.ralralia.photo.task;

import android.content.Context;

import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.util.MediaStoreUtils;

import java.util.Iterator;
import java.util.List;

public class RemoveMatchingTask extends MediaTask {
	private List<MediaItem> items;
	private String filter;
	private int total;
	private Context context;
	
	public RemoveMatchingTask(Context context,String name, List<MediaItem> items, String filter) {
		super(name);
		this.items =  items;
		this.filter = filter;
		this.context = context;
	}

	@Override
	protected void doInBackground() {
		int done = 0, errors = 0;
		// A null or empty filter ends the task with no progress published.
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
			// Item state is not changed and no favorites notification is sent, unlike the move
			// tasks.
			if(MediaStoreUtils.copyMedia(context, item, filter)){
				it.remove();
			}else {
				errors++;
			}
			
			done++;
			// Progress is done*100/total; for 4 items it runs 25, 50, 75, 100, with errors
			// reported only at 100.
			if (done == total) {
				publishProgress(done * 100 / total, errors);
			} else {
				publishProgress(done * 100 / total, 0);
			}
		}
	}
}
