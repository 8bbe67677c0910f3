/*
 * Maps the album-set page's UI message codes to page calls. A code with no case throws
 * AssertionError, so each new code must get a case here before it is sent.
 */
package com.ralralia.photo.albumset;

import android.os.Message;

import com.ralralia.photo.ui.GLRoot;
import com.ralralia.photo.ui.UiHandler;

class PageMessageHandler extends UiHandler {

	PageMessageHandler(AlbumSetPage page, GLRoot root) {
		super(root);
		owner = page;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			throw new AssertionError(message.what);

		case 1:
			// arg1 carries the page index.
			owner.setPageIndex(message.arg1);
			break;

		case 2:
			owner.showContent();
			break;

		case 7:
			owner.updateContent();
			break;

		case 5:
			owner.hideContent();
			break;

		case 10:
			owner.refreshLayout();
			break;

		case 9:
			// Page loading runs under the GL renderer lock, and the finally block releases it even
			// if loadPage throws.
			owner.activity.getGLRoot().lockRenderer();
			try {
				owner.loadPage(1);
			} finally {
				owner.activity.getGLRoot().unlockRenderer();
			}
			break;

		case 8:
			if (owner.pageListener != null) {
				owner.pageListener.onPageUpdated();
			}
			break;
		}
	}

	final AlbumSetPage owner;
}
