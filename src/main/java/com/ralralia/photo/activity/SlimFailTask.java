package com.ralralia.photo.activity;

import com.torrorex.photo.anim.ToastUtil;

/**
 * UI-thread reply when a slim or save step fails: shows the message and closes the progress dialog.
 */
class SlimFailTask implements Runnable {
	final PhotoSlimActivity activity;
	final int messageRes;

	SlimFailTask(PhotoSlimActivity activity, int messageRes) {
		this.activity = activity;
		this.messageRes = messageRes;
	}

	@Override
	public void run() {
		ToastUtil.showLong(activity.context, messageRes);
		activity.progressDialog.dismiss();
	}
}
