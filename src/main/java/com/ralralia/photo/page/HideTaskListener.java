/*
 * Mirrors a MediaTask's callbacks into PhotoPage: each progress call sends params[0] to the dialog
 * progress and stores params[1] in hideResult, both cast to Integer. At finish the list dialog
 * refreshes, and a hideResult of 0 shows the success toast while any other value requests storage
 * access.
 */
package com.ralralia.photo.page;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;
import com.ralralia.photo.task.MediaTask;
import com.ralralia.photo.util.FileUtils;

class HideTaskListener implements MediaTask.MediaActionListener {
	private final PhotoPage photoPage;

	HideTaskListener(PhotoPage photoPage) {
		this.photoPage = photoPage;
	}

	@Override
	public void onTaskStart(String taskname) {

	}

	@Override
	public void onTaskProgress(String taskname, Object... params) {
		int progress = (Integer) params[0];
		this.photoPage.hideResult = (Integer) params[1];
		this.photoPage.dialogManager.updateProgress(progress);
	}

	@Override
	public void onTaskFinish(String taskname) {
		this.photoPage.dialogManager.refreshListDialog();
		if (this.photoPage.hideResult == 0) {// success
			ToastUtil.showLong(this.photoPage.activity,
					R.string.txt_hide_success);
		} else {
			FileUtils.requestStorageAccess(this.photoPage.activity, false);
		}
	}

	@Override
	public void onTaskCancel(String taskname) {
		this.photoPage.dialogManager.refreshListDialog();
	}

}
