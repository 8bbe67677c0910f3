/*
 * Dispatches messages by their what code: 1 and 2 refresh the page model's bar controller (the
 * second passing false), 3 runs the Runnable carried in obj, and 4 refreshes the page model's UI.
 */
package com.ralralia.photo.page;

import android.os.Message;

import com.ralralia.photo.ui.GLRoot;
import com.ralralia.photo.ui.UiHandler;

class ControlMessageHandler extends UiHandler {
	final PageModel pageModel;

	ControlMessageHandler(PageModel pageModel, GLRoot root) {
		super(root);
		this.pageModel = pageModel;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1: {
			if (pageModel.barController != null) {
				pageModel.barController.update();
			}
			return;
		}
		case 2: {
			if (pageModel.barController != null)
				pageModel.barController.update(false);
			return;
		}
		case 3: {
			((Runnable) message.obj).run();
			return;
		}
		case 4: {
			pageModel.refreshUi();
			return;
		}
		}
		// Any other what code falls through to here and throws.
		throw new AssertionError();
	}
}
