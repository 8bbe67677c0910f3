/*
 * Restores each item with PrivacyFiles.restoreToOriginal, sending its current path as thumbPath
 * and its originalPath as path. On success the item takes the id from the library model and
 * returns to originalPath. No progress or error count is published.
 */
package com.ralralia.photo.task;

import android.content.Context;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.ralralia.photo.data.MediaItem;

import java.util.List;

public class RestoreBackupTask extends MediaTask {
	private List<MediaItem> items;
	private Context context;
	public RestoreBackupTask(Context context,String name, List<MediaItem> items) {
		super(name);
		this.items = items;
		this.context = context;
	}

	@Override
	protected void doInBackground() {
		if (items == null || items.isEmpty())
			return;
		for (MediaItem item : items) {
			if(!isCancelled()){
				com.torrorex.photo.privacylib.model.MediaItem file = new com.torrorex.photo.privacylib.model.MediaItem();
				file.id = item.id;
				// Current location goes into thumbPath and the stored originalPath into path, so
				// both locations reach the restore call.
				file.thumbPath = item.path;
				file.path = item.originalPath;
				file.title = item.getMimeType();
				file.type = (item.getMimeType() != null && item.getMimeType().contains("video"))? 2 : 1;
				if(PrivacyFiles.restoreToOriginal(context,file)){
					// The id is read back after the call and narrowed to int.
					item.id = (int) file.id;
					item.path = item.originalPath;
					item.resetState();
				}
				
			}else {
				break;
			}
		}
	}
}
