package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.share.ShareDialog;
import com.torrorex.photo.editor.share.ShareManager;
import com.torrorex.photo.editor.share.ShareOptions;

class ShareSaveCallback implements ShareDialog.OnShareOptionListener {
	final ShareSaveRunnable runnable;
	final ShareManager loader;

	ShareSaveCallback(ShareSaveRunnable runnable, ShareManager loader) {
		this.runnable = runnable;
		this.loader = loader;
	}

	@Override
	public void onShareOptionSelected(int option) {
		runnable.activity.tipHelper.dismissAll();
		// Any option value other than the three targets does nothing beyond closing the dialogs.
		switch (option) {
			case ShareOptions.TARGET_SYSTEM:
				// The system target uses the generic share; the friend and timeline targets each
				// have their own manager method.
				loader.shareImage(runnable.activity.context, runnable.path);
				break;
			case ShareOptions.TARGET_FRIEND:
				loader.shareImageToFriend(runnable.activity.context, runnable.path);
				break;
			case ShareOptions.TARGET_TIMELINE:
				loader.shareImageToTimeline(runnable.activity.context, runnable.path);
				break;
		}
	}
}
