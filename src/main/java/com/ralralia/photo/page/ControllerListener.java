/*
 * Relays view-controller events to the owning PhotoPage so that its pending message is cancelled
 * and later rescheduled around user interaction.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.ui.ViewControllerUi;

class ControllerListener implements ViewControllerUi.ViewControllerListener 
{
	final PhotoPage owner;
	
	ControllerListener( PhotoPage owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onIndexChanged(int currentIndex) {		
	}

	@Override
	public void onUnitChanged(int unitIndex) {
	}
	
	@Override
	public void onInteractionStart() {
        // Drops any queued message with what == 1 from the page handler while the user interacts;
        // onInteractionEnd asks the page to schedule it again.
        owner.handler.removeMessages(1);
	}

	@Override
	public void onInteractionEnd(boolean toPageView) {
        owner.refreshHidingMessage();
	}

	@Override
	public void onReleased() {
	}
}
