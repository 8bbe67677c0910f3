/*
 * Handler for the GL page. It routes message codes to PhotoPage methods on the UI handler thread.
 */
package com.ralralia.photo.albumset;

import android.os.Message;

import com.ralralia.photo.ui.GLRoot;
import com.ralralia.photo.ui.UiHandler;

class PageMessageHandler2 extends UiHandler {
	 final PhotoPage owner;
	PageMessageHandler2(PhotoPage photoPage, GLRoot glRoot) {
		super(glRoot);
		owner = photoPage;
	}
	@Override
	public void handleMessage(Message message) {
	    // Messages arriving after the GLRoot reference is gone are dropped without calling the
	    // page.
	    if (rootRef == null || rootRef.get() == null) {
	        return;
	    }

	    switch (message.what) {
	        case 2:
	        	owner.onPhotoLoaded();
	            break;
	        case 0:
	            // arg1 carries the new current index.
	            owner.setCurrentIndex(message.arg1);
	            break;
	        case 5:
	        	owner.updatePhotoInfo();
	            break;
	        case 8:
	            if (owner.listener != null) {
	                owner.listener.onThemeChanged();
	            }
	            break;
	        case 7:
	        	owner.refreshLayout();
	        	break;
	        // Only codes 0, 2, 5, 7 and 8 are accepted; any other code fails fast with an
	        // AssertionError.
	        default: throw new AssertionError(message.what);
	    }
	}

}
