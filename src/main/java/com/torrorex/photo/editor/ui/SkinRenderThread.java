package com.torrorex.photo.editor.ui;

import android.graphics.Bitmap;
import android.os.Message;

class SkinRenderThread extends Thread {
	final SkinActivity sa;

	SkinRenderThread(SkinActivity sa) {
		this.sa = sa;
	}

	@Override
	public void run() {

		// Filtering runs off the UI thread, and the result is posted as message 1.
		Bitmap bitmap = sa.getFilteredBitmap();
		Message message = new Message();
		message.obj = bitmap;
		message.what = 1;
		sa.handler4.sendMessage(message);
	}
}
