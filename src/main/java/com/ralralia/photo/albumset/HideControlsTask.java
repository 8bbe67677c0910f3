/*
 * Runnable behind the page's auto-hide: it either hides the toolbar after inactivity or
 * reschedules itself.
 */
package com.ralralia.photo.albumset;

class HideControlsTask implements Runnable {
	 final PhotoPage owner;
	 
	HideControlsTask(PhotoPage photoPage) {
		owner = photoPage;
	}
	
	@Override
	public void run() {
		// The flag is cleared before any early return, so the page can schedule a new hide later.
		owner.hideScheduled = false;
		if (owner.isLocked()) {
		    return;
		}
		if (owner.toolbar == null || owner.toolbar.getGLRoot() == null) return;
		// If, say, hideTimeout were 3000 ms and the last touch was 1000 ms ago, the check fails
		// and the task reposts itself after hideDelay to check again.
		if (System.currentTimeMillis() - owner.lastInteraction > owner.hideTimeout) {
		    owner.handler.removeCallbacks(owner.hideRunnable);
		    owner.toolbar.setShown(false);
		} else {
		    owner.handler.postDelayed(owner.hideRunnable, owner.hideDelay);
		}
	}

}
