package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import com.torrorex.photo.editor.util.StorageDirs;

class SkinHandler extends Handler {
	final SkinActivity activity;
	SkinHandler(SkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.tipHelper.dismissAll();
			activity.photoView.setImageBitmap((Bitmap) msg.obj);

			if (activity.backupBitmap != null && !activity.backupBitmap.isRecycled()) {
				activity.backupBitmap.isRecycled();
			}
			// SkinTouchListener puts this bitmap back when the compare press ends, so it must hold
			// the latest render.
			activity.backupBitmap = (Bitmap) msg.obj;
		} else if (msg.what == 2) {
			activity.tipHelper.dismissAll();
			activity.finish();
		} else if (msg.what == 3) {
			activity.tipHelper.dismissAll();
			StorageDirs.requestStorageAccess(activity, false);
		}
	}
}
