/*
 * Exports each media item by converting it to the library's MediaItem model and passing it to
 * PrivacyFiles.movePhotoToPrivacyPath. A non-empty returned path counts as success: the item's
 * labels and like record are cleared through MediaDao, and the item is removed from the caller's
 * list. If replaceOriginal is set, the item is also marked with state 3 and pointed at the new
 * path. Items that fail stay in the list and are counted as errors.
 */
package com.ralralia.photo.task;

import android.content.Context;
import android.text.TextUtils;

import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.ralralia.photo.data.MediaItem;
import com.ralralia.photo.data2.MediaDao;

import java.util.Iterator;
import java.util.List;

public class ExportToGalleryTask extends MediaTask {
	private boolean replaceOriginal;
	private List<MediaItem> items;
	private int total;
	private Context context;
	
	public ExportToGalleryTask(Context context,String name, List<MediaItem> files) { 
		this(false,context,name,files);
	}
	
	public ExportToGalleryTask(boolean replaceOriginal,Context context,String name, List<MediaItem> files){
		super(name);
		this.items = files;
		this.context = context;
		this.replaceOriginal = replaceOriginal;
	}
	
	@Override
	protected void doInBackground() {
		// total is taken once, before any removal, so later it.remove() calls do not shrink the
		// denominator.
		total = items.size();
		if(total<=0 || isCancelled()){
			return;
		}
		int done = 0, errors = 0;
		Iterator<MediaItem> it = items.iterator();
		while (it.hasNext()) {
			MediaItem item = it.next();
			if(isCancelled()){
				break;
			}
			com.torrorex.photo.privacylib.model.MediaItem file = new com.torrorex.photo.privacylib.model.MediaItem();
			file.id = item.id;
			file.path = item.path;
			// title carries the MIME type, not a display name.
			file.title = item.getMimeType();
			// Type 2 when the MIME type contains "video"; otherwise 1, including a null MIME type.
			file.type =   (item.getMimeType()!= null && item.getMimeType().contains("video"))? 2 : 1;
			String newPath = PrivacyFiles.movePhotoToPrivacyPath(context,file);
			if ( !TextUtils.isEmpty(newPath) ) {
				MediaDao.deleteLabelsByMediaId(file.id);
				MediaDao.removeLikeIfMissing(context, file.id,file.title,item.path);
				// Removing through the iterator changes the caller's list, so afterwards it holds
				// only failed or unvisited items.
				it.remove();
				if(replaceOriginal){
					item.resetState();
					item.state = 3;
					// originalPath must be copied before path is overwritten, or the old location
					// is lost.
					item.originalPath = item.path;
					item.path = newPath;
				}
			} else {
				errors++;
			}
			done++;
			// Errors are sent only on the last step; with 3 items progress runs 33, 66, 100. A
			// cancelled run never reports its error count.
			if (done == total) {
				publishProgress(done * 100 / total, errors);
			} else {
				publishProgress(done * 100 / total, 0);
			}
		}
		
	}
}
