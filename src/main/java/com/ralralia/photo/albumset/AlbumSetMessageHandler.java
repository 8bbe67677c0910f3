/*
 * Dispatches UI messages for a page holder. Code 3 runs the Runnable carried in obj, code 1 calls
 * onRefresh() and code 2 calls onRefresh(false) on the holder's listener if one is set, and any
 * other code is ignored.
 */
package com.ralralia.photo.albumset;

import android.os.Message;

import com.ralralia.photo.ui.GLRoot;
import com.ralralia.photo.ui.UiHandler;

class AlbumSetMessageHandler extends UiHandler {

	final PageHolder owner;

	AlbumSetMessageHandler(PageHolder pageHolder, GLRoot root) {
		super(root);
		owner = pageHolder;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 3:
			((Runnable) message.obj).run();
			break;
		case 1:
			if (owner.refreshListener != null) {
				owner.refreshListener.onRefresh();
			}
			break;
		case 2:
			if (owner.refreshListener != null) {
				owner.refreshListener.onRefresh(false);
			}
			break;
		}
	}
}
