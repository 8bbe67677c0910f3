package com.ralralia.photo.activity;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;

/**
 * Like SlimSaveFinishTask, except that the success toast is formatted with savedPath.
 * The activity is only finished when finishOnSuccess is set.
 */
class SlimSaveToTask implements Runnable {
	final PhotoSlimActivity activity;
	final boolean finishOnSuccess;
	final String savedPath;

	SlimSaveToTask(PhotoSlimActivity activity, boolean finishOnSuccess, String savedPath) {
		this.activity = activity;
		this.finishOnSuccess = finishOnSuccess;
		this.savedPath = savedPath;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		if (finishOnSuccess) {
			activity.finish();
			ToastUtil.showLong(activity.context, activity.getString(R.string.slim_save_to_success, savedPath));
		} else
			ToastUtil.showLong(activity.context, R.string.edit_txt_save_fail);
	}
}
