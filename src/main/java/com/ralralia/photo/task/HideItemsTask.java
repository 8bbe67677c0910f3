/*
 * Marks each item as liked through MediaDao.addLike, sets its pending flag, reports progress per
 * item, and then starts FavoriteNotifier.
 */
package com.ralralia.photo.task;

import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.utils.FavoriteNotifier;

import java.util.List;

/**
 * 隐藏请求收藏操作
 * 
 *
 */
public class HideItemsTask extends MediaTask {

	List<MediaItem> items;
	int total;

	public HideItemsTask( String name, List<MediaItem> items){
		super(name);
		this.items = items;
	}
	@Override
	protected void doInBackground() {
		if(items==null || items.isEmpty()){
			return;
		}
		total = items.size();
		for(int i = 0; i<total; i++){
			if(isCancelled()){
				// Cancelling returns here, so beginFavoriting is not called for a partial run.
				return;
			}
			MediaItem item = items.get(i);
			MediaDao.addLike(item.id,item.getMimeType(),item.path);
			item.pending = true;
			
			// (i+1)*100/total: for 3 items this gives 33, 66, 100.
			publishProgress((i+1)*100/total,0);
		}
		FavoriteNotifier.getInstance().beginFavoriting();
	}

}
