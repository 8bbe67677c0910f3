package com.ralralia.photo.task;

import android.content.Context;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.photo.data2.MediaDao;
import com.ralralia.photo.util.MediaStoreUtils;
import com.ralralia.photo.utils.FavoriteNotifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects every media entry from each source bucket, moves the existing files to the recycle
 * location, and clears their labels and likes.
 */
public class DeleteMediaTask extends MediaTask {
	private List<FileItem> sources;
	private List<com.torrorex.photo.privacylib.model.MediaItem> files;
	private Context context;

	public DeleteMediaTask(Context context,String name, List<FileItem> files){
		super(name);
		this.sources = files;
		// Each run of doInBackground appends to this list.
		this.files = new ArrayList<com.torrorex.photo.privacylib.model.MediaItem>();
		this.context = context;
	}
	@Override
	protected void doInBackground() {
	
		for(FileItem AlbumItem: sources){
			List<com.torrorex.photo.privacylib.model.MediaItem> list = MediaStoreUtils.getBucketMedia(context, AlbumItem.key);
			if(list!=null && !list.isEmpty()){
				files.addAll(list);
			}
		}

		if(files==null || files.isEmpty()){
			return;
		}
		int done = 0;
		int errors = 0;
		int total = files.size();
		
		// Walks the list from the end. done counts visited entries, so progress still rises from 1 to
		// total.
		for (int j = total-1; j>=0; j--) {
			com.torrorex.photo.privacylib.model.MediaItem item = files.get(j);
			if(isCancelled()){
				break;
			}
			done++;
			// Null entries and null paths still advance done, so the final step reaches 100%. A
			// missing file is not counted as an error.
			if(item!=null && item.path!=null){
				// 判断要删除的文件是否存在，不存在的情况已经被删除不需要再删除
				File file = new File(item.path);
				if(file.exists()){
					if(PrivacyFiles.moveToRecycle(context,item)){
						MediaDao.deleteLabelsByMediaId(item.id);
						MediaDao.removeLikeIfMissing(context, item.id,item.title,item.path);
					}else {
						errors++;
					}
				}
			}
			
			if (done == total) {
				publishProgress(done * 100 / total, errors);
			} else {
				publishProgress(done * 100 / total, 0);
			}
		}
		// This is reached after a cancel as well.
		FavoriteNotifier.getInstance().beginFavoriting();
	}

}
