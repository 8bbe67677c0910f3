package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.share.ShareManager;
import com.torrorex.photo.editor.util.AdUtil;

class ShareSaveRunnable implements Runnable {
	final ShareActivity activity;
	final String path;

	ShareSaveRunnable(ShareActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		// The callback keeps this same manager and uses it later, once a target is picked.
		final ShareManager loader = new ShareManager();
		if (AdUtil.isAdAvailable()) {
			activity.tipHelper.showDialog(new ShareSaveCallback(this, loader), null);
		} else {
			loader.shareImage(activity.context, path);
		}
	}
}
