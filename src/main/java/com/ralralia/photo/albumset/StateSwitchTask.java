/*
 * Runnable that switches the page state while the GL renderer is locked.
 */
package com.ralralia.photo.albumset;

import com.ralralia.photo.ui.GLRoot;

class StateSwitchTask implements Runnable {
	 final PhotoPage owner;
	 final int mode;
	StateSwitchTask(PhotoPage page, int mode) {
		owner = page;
		this.mode = mode;
	}
	@Override
	public void run() {

		GLRoot root = owner.activity.getGLRoot();
		// Locking keeps the renderer from drawing mid-switch; the finally block unlocks it even if
		// switching throws.
		root.lockRenderer();
		owner.pendingMode = mode;
		try {
			if (mode == 0) {
				// Mode 0 also forces a refresh before the switch to state 2 and the pending
				// action.
				owner.forceRefresh = true;
			}
			owner.switchState(2);
			owner.performAction(owner.pendingAction);
		} finally {
			root.unlockRenderer();
		}
	}

}
