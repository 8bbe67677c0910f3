/*
 * Posts message 8 to PhotoPage.handler for the current item only, with hasSize as arg1 and
 * hasContent as arg2, each 1 or 0.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.data.MediaObject;

class ItemUpdateHandler implements MediaObject.MediaItemListener {
	private final PhotoPage photoPage;

	ItemUpdateHandler(PhotoPage photoPage) {
		this.photoPage = photoPage;
	}

	@Override
	public void onItemUpdated(final MediaObject item, boolean hasSize, boolean hasContent) {
		if (item != this.photoPage.currentItem)
			return;
		this.photoPage.handler.obtainMessage(8, hasSize ? 1
				: 0, hasContent ? 1 : 0, item).sendToTarget();
	}
}
