package com.ralralia.photo.albumset;

import android.view.View;

class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {
	 final PhotoPage owner;
	SystemUiListener(PhotoPage photoPage) {
		owner = photoPage;
	}
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
	    if (owner.hasSystemUi) {
	        // The XOR leaves only the changed flags. Controls are shown when FULLSCREEN has just
	        // been cleared, that is when the system bars come back.
	        int diff = owner.systemUiFlags ^ visibility;
	        owner.systemUiFlags = visibility;
	        if ((diff & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 &&
	                (visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
	            owner.toolbar.setShown(true);
	        }
	    }
	}

}
