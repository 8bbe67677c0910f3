/*
 * Lists albums through MediaStoreUtils on a background thread and hands the result to an
 * AllLoadCallback.
 */
package com.torrorex.photo.privacylib.session;

import android.content.Context;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.FileItem;

import java.util.List;

class AllMediaLoadThread extends Thread {
	final MediaDataManager manager;
	final Context context;
	final boolean withVideo;
	final MediaDataManager.AllLoadCallback callback;

	AllMediaLoadThread(MediaDataManager manager, Context context, boolean withVideo, MediaDataManager.AllLoadCallback callback) {
		this.manager = manager;
		this.context = context;
		this.withVideo = withVideo;
		this.callback = callback;
	}

	@Override
	public void run(){
		// Both callbacks run on this worker thread, not the main thread, so receivers that touch
		// views must switch threads themselves.
		List<FileItem> list = MediaStoreUtils.listAlbumsWithVideos(context, withVideo);
		if(list==null||list.isEmpty()){
			// A null or empty result counts as failure.
			callback.onAllFailed();
		}else{
			callback.onAllLoaded(list);
		}
	}
}
