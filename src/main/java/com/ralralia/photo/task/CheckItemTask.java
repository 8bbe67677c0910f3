/*
 * Runs MediaStoreUtils.renameAlbum on one album item with the given filter in the background and
 * reports a single completion step.
 */
package com.ralralia.photo.task;

import android.content.Context;

import com.torrorex.photo.privacylib.model.FileItem;
import com.ralralia.photo.util.MediaStoreUtils;

/**
 * 检查更改某一个相册
 */
public class CheckItemTask extends MediaTask {
	private int total = 1;
	private FileItem item;
	private String filter = null;
	private Context context;

	public CheckItemTask(Context context,String name, FileItem item, String filter) {
		super(name);
		this.item = item;
		this.filter = filter;
		this.context = context;
	}

	@Override
	protected void doInBackground() {
		if(item==null){
			return;
		}
		int errors = 0;
		if (!MediaStoreUtils.renameAlbum(context,item,filter)) {
			errors++;
		}
		// With total fixed at 1 the percentage is always 100, and errors is 0 or 1 depending on
		// renameAlbum's result.
		publishProgress(total * 100 / total, errors);
	}
}
