package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Message;

class SkinRenderThread extends Thread {
	final SkinActivity activity;

	SkinRenderThread(SkinActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {

		Bitmap bitmap = activity.getFilteredBitmap();
		// The result goes through the handler because views must only be changed on the thread
		// that owns them.
		Message message = new Message();
		message.obj = bitmap;
		message.what = 1;
		activity.previewHandler.sendMessage(message);
	}
}
