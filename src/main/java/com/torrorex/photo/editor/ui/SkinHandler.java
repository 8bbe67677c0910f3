package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import com.torrorex.photo.editor.util.StorageDirs;

class SkinHandler extends Handler {
	final SkinActivity sa;
	SkinHandler(SkinActivity sa) {
		this.sa = sa;
	}

	@Override
	public void handleMessage(Message msg) {
		// 1 shows the rendered bitmap and keeps it as the backup; 2 finishes; 3 requests storage
		// access.
		if (msg.what == 1) {
			sa.tipHelper.dismissAll();
			sa.photoView.setImageBitmap((Bitmap) msg.obj);

			if (sa.backupBitmap != null && !sa.backupBitmap.isRecycled()) {
				sa.backupBitmap.isRecycled();
			}
			sa.backupBitmap = (Bitmap) msg.obj;
		} else if (msg.what == 2) {
			sa.tipHelper.dismissAll();
			sa.finish();
		} else if (msg.what == 3) {
			sa.tipHelper.dismissAll();
			StorageDirs.requestStorageAccess(sa, false);
		}
	}
}
