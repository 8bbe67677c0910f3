/*
 * Queries one media bucket on a background thread. On success it moves to the main thread, where
 * it copies selections, delivers the list and stores it in the manager's cache.
 */
package com.torrorex.photo.privacylib.session;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

class FolderLoadThread extends Thread {
	final MediaDataManager manager;
	final Context context;
	final boolean withVideo;
	final String folder;
	final MediaDataManager.LoadCallback callback;

	FolderLoadThread(MediaDataManager manager, Context context, String folder, boolean withVideo, MediaDataManager.LoadCallback callback) {
		this.manager = manager;
		this.context = context;
		this.folder = folder;
		this.withVideo = withVideo;
		this.callback = callback;
	}

	@Override
	public void run(){
		final List<MediaItem> list = MediaStoreUtils.listMediaInBucket(context, folder, withVideo);
		if(list==null||list.isEmpty()){
			// Failure, including an empty bucket, is reported on this worker thread, unlike
			// success.
			callback.onFailed();
		}else{
			// loadPics, getSelectedPics and the screens read the cache and the lists that onLoaded fills
			// on the main thread, so they change there
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// For an empty folder, copySelection carries the checked flags over and then
					// clears the whole cache. The put below must therefore come after it, or the
					// new list would be wiped.
					manager.copySelection(list, folder);
					callback.onLoaded(list);
					// A null or empty folder is stored under ALL_PIC_KEY, which later loadPics
					// calls filter per folder.
					manager.cache.put(TextUtils.isEmpty(folder) ? MediaDataManager.ALL_PIC_KEY : folder, list);
				}
			});
		}
	}
}
