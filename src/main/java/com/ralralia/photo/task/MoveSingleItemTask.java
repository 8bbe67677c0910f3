/*
 * Relocates one media item with MediaStoreUtils.relocateMedia under the given filter and reports
 * one step.
 */
package com.ralralia.photo.task;

import android.content.Context;

import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.util.MediaStoreUtils;

public class MoveSingleItemTask extends MediaTask {
	private MediaItem item;
	private String filter;
	private int total;
	Context context;
	public MoveSingleItemTask(Context context,String name, MediaItem item, String filter) {
		super(name);
		this.item = item;
		this.filter = filter;
		this.context = context;
	}
	@Override
	protected void doInBackground() {
		// A null or empty filter ends the task without publishing any progress.
		if (filter == null || filter.isEmpty()) {
			return;
		}
		total = 1;
		// Since total is 1 here, this check stops the task only when it is cancelled.
		if(total<=0 || isCancelled()){
			return;
		}
		int errors = 0;
		if (!MediaStoreUtils.relocateMedia(context,item, filter)) {
			errors++;
		}
		// With total at 1 this branch is the one taken, reporting 100 with an error count of 0 or
		// 1.
		if (total == 1) {
			publishProgress(1 * 100 / total, errors);
		} else {
			publishProgress(1 * 100 / total, 0);
		}
	}
}
