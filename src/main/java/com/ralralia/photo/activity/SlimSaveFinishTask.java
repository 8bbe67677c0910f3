package com.ralralia.photo.activity;

import com.torrorex.photo.anim.ToastUtil;
import com.ralralia.myphoto.R;

/**
 * Closes the progress dialog. When finishOnSuccess is set it also finishes the activity before the
 * success toast; otherwise it says that saving failed.
 */
class SlimSaveFinishTask implements Runnable {
	final PhotoSlimActivity activity;
	final boolean finishOnSuccess;

	SlimSaveFinishTask(PhotoSlimActivity activity, boolean finishOnSuccess) {
		this.activity = activity;
		this.finishOnSuccess = finishOnSuccess;
	}

	@Override
	public void run() {
		activity.progressDialog.dismiss();
		if (finishOnSuccess) {
			activity.finish();
			ToastUtil.showLong(activity.context, R.string.slim_save_success);
		} else
			ToastUtil.showLong(activity.context, R.string.edit_txt_save_fail);
	}
}
