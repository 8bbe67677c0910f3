/*
 * Finishes an album-set load for the page. It logs the set name and load state, then, holding the
 * GL renderer lock, marks the set loaded when the state is 0. It always pushes load state 2 to the
 * page, and logs a debug message when state 2 arrives while the page is active.
 */
package com.ralralia.photo.albumset;

import com.torrorex.photo.privacylib.image.DebugLog;
import com.ralralia.photo.data.MediaSet;
import com.ralralia.photo.ui.GLRoot;

class AlbumSetLoadTask implements Runnable {

	AlbumSetLoadTask(AlbumSetPage page, MediaSet mediaset, int state) {
		owner = page;
		albumSet = mediaset;
		loadState = state;
	}

	@Override
	public void run() {
		owner.logSync((new StringBuilder(String.valueOf(albumSet.getName())))
				.append("---sync---").append(loadState).toString());

		GLRoot root = owner.activity.getGLRoot();
		// The unlock is in finally, so an exception from the page update cannot leave rendering
		// blocked.
		root.lockRenderer();
		try {
			if (loadState == 0) {
				owner.albumSetLoaded = true;
			}
			owner.updateLoadState(2);
			if (loadState == 2 && owner.active) {
				DebugLog.logDebug("AlbumSetPage", "failed to load album set");
			}
		} finally {
			root.unlockRenderer();
		}
	}

	final AlbumSetPage owner;
	final MediaSet albumSet;
	final int loadState;
}
