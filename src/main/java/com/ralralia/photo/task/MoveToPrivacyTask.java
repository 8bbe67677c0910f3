/*
 * Moves each item to the recycle location via PrivacyFiles.moveToRecyclePath. A non-null returned
 * path counts as success: the item leaves the caller's list, its labels and like record are
 * cleared, and its state is reset. With replaceOriginal, the item is also given state 4 and
 * repointed to the new path. Failures stay in the list and are counted. FavoriteNotifier starts at
 * the end, whether the loop finished or was cancelled.
 */
package com.ralralia.photo.task;

import android.content.Context;
import android.text.TextUtils;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.utils.FavoriteNotifier;

import java.util.Iterator;
import java.util.List;

public class MoveToPrivacyTask extends MediaTask {

	private List<MediaItem> items;
	private int total;
	private Context context;
	private boolean replaceOriginal;

	public MoveToPrivacyTask(Context context,String name, List<MediaItem> items){
		this(false,context,name,items);
	}
	
	public MoveToPrivacyTask(boolean replaceOriginal,Context context,String name, List<MediaItem> items){
		super(name);
		this.items =  items;
		this.context = context;
		this.replaceOriginal = replaceOriginal;
	}

	@Override
	protected void doInBackground() {

		// Fixed before any removal, so progress percentages use the original count.
		total = items.size();
		if(total<=0 || isCancelled()){
			return;
		}

		int done = 0, errors = 0;
		Iterator<MediaItem> it = items.iterator();
		while (it.hasNext()) {
			MediaItem item = it.next();
			com.torrorex.photo.privacylib.model.MediaItem file = new com.torrorex.photo.privacylib.model.MediaItem();
			file.id = item.id;
			file.path = item.path;
			file.title = item.getMimeType();
			// A null or empty MIME type gives type -1, unlike the other tasks, which fall back to
			// 1.
			if(TextUtils.isEmpty(file.title)){
				file.type = -1;
			} else {
				file.type =  item.getMimeType().contains("video") ? 2 : 1;
			}
			// The library item is built before the cancel check, so a cancelled iteration builds
			// it but never uses it.
			if(isCancelled()){
				break;
			}
			String newPath = PrivacyFiles.moveToRecyclePath(context,file);
			// Only null means failure here, so an empty returned path is still treated as a
			// success.
			if(newPath!=null){
				it.remove();
				MediaDao.deleteLabelsByMediaId(file.id);
				MediaDao.removeLikeIfMissing(context, file.id, file.title,item.path);
				// The reset happens on every success, whether or not replaceOriginal is set.
				item.resetState();
				if(replaceOriginal){
					item.state = 4;
					item.originalPath = item.path;
					item.path = newPath;
				}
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
		// This call also runs after a cancel break, since break only leaves the loop.
		FavoriteNotifier.getInstance().beginFavoriting();
	}

}
