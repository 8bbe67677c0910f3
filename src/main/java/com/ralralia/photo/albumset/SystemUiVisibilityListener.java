/*
 * Tracks system UI visibility while the page is active and calls onBarsRestored when the
 * fullscreen flag changes from set to cleared.
 */
package com.ralralia.photo.albumset;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	SystemUiVisibilityListener(AlbumSetPage page) {
		owner = page;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (!owner.active) {
			return;
		}
		// XOR keeps only the changed bits: last flags 4 and new flags 0 give diff 4, and with
		// fullscreen now off, the bars are restored.
		int diff = owner.lastSystemUiFlags ^ visibility;
		owner.lastSystemUiFlags = visibility;
		if ((diff & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			owner.onBarsRestored();
		}
	}

	final AlbumSetPage owner;
}
