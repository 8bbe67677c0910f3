/*
 * Forwards the action bar back button to the owning page's onBackPressed.
 */
package com.ralralia.photo.albumset;

import com.ralralia.photo.ui.ActionBarUi.ActionBarListener;

class BackListener implements ActionBarListener {
	final PhotoPage owner;
	BackListener(PhotoPage page) {
		owner = page;
	}
	@Override
	public void onBack() {
		owner.onBackPressed();		
	}

}
