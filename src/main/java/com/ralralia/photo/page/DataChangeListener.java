/*
 * Receives item-update callbacks from media objects for a photo page and compares the sender
 * against the page's current media set.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.data.MediaObject;

class DataChangeListener implements MediaObject.MediaItemListener 
{
	final PhotoPage owner;
	
	DataChangeListener( PhotoPage owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void onItemUpdated(MediaObject sender, boolean manageCursor, boolean sendBroadcast) {
        if (sender == owner.mediaSet) {
        }
    }
}
