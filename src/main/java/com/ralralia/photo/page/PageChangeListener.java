/*
 * Reacts to paging and content changes from PhotoDataModel by updating the owning PhotoPage.
 * onPageChanged stores the new index, opens, refreshes or closes the stage controller as the user
 * moves between the first pages, and then refreshes the current item, UI and view.
 * onContentChanged refreshes the current item, or finishes the page once the model is empty. All
 * state lives in fields of the owner.
 */
package com.ralralia.photo.page;

import android.os.SystemClock;

import com.ralralia.photo.data.MediaItem2;
import com.ralralia.photo.data.MediaObjectRef;
import com.ralralia.photo.utils.EventTracker;

class PageChangeListener implements PhotoDataModel.PageListener 
{
	final PhotoPage owner;
	
	PageChangeListener( PhotoPage owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onPageChanged(int index, MediaObjectRef objectRef ) {
        // Kept before the assignment because the stage rules compare the old index with the new
        // one.
        int oldIndex = owner.currentIndex;
        owner.currentIndex = index;

        if (owner.trackStages) {
            // Any index past the first clears the initial-stage flag, even when none of the
            // branches below matches.
            if (owner.currentIndex > 0) {
                owner.atInitialStage = false;
            }
            // Branches are exclusive: moving 0 to 1 opens the stage controller (if closed), 2 to 1
            // refreshes it, and 1 to 0 closes it. A 3 to 2 move matches none of them.
            if (oldIndex == 0 && owner.currentIndex > 0 && !owner.stageController.isOpened()) {
                owner.stageController.open(true);
                if (owner.appBridge != null) {
                    EventTracker.trackEvent("CameraToFilmstrip", "Swipe", null);
                }
            } else if (oldIndex == 2 && owner.currentIndex == 1) {
                // Schedules the next update 300 ms after this change, measured on the uptime
                // clock, which does not advance during deep sleep.
                owner.nextUpdateTime = SystemClock.uptimeMillis() + 300L;
                owner.stageController.refresh();
            } else if (oldIndex >= 1 && owner.currentIndex == 0) {
                // Back to the first page
                owner.stageController.close(true);
                owner.atInitialStage = true;
            }
        }

        // On the initial stage the current item and state are not touched; for example, a 1 to 0
        // move sets atInitialStage just above, so this block is skipped.
        if (!owner.atInitialStage) {
            if (objectRef != null) {
                MediaItem2 item = owner.model.getMediaItem(0);
                if (item != null) {
                    owner.updateCurrentItem(item);
                }
            }
            owner.updateCurrentState();
        }
        // Runs for every page change, whatever the stage.
        owner.refreshHidingMessage();
        owner.updateUi();

        owner.updateView();
    }
	
	@Override
	public void onContentChanged( boolean delete )
	{
		// A non-empty model only refreshes the current item from position 0.
		if( !owner.model.isEmpty() )
		{
            MediaItem2 item = owner.model.getMediaItem(0);
            if (item != null) {
                owner.updateCurrentItem(item);
            }
        }
        else if (owner.isActive)
        {
	        // An empty model finishes the page at once only when the viewer state is 0; otherwise
	        // pendingFinish defers it. An inactive page does neither.
	        if (owner.viewer.getState() == 0) 
	        {
	        	owner.activity.getStateManager().finishState(owner);
	        }
	        else 
	        {	        	
	            owner.pendingFinish = true;
	        }
        }
        // Runs on every content change, so the actions reflect whether the model is now empty.
        owner.updateActions();
    }
	
	@Override
	public void onContentLoading() {
    }
}
