/*
 * Turns updates for the page's current item into message 15 on PhotoPage.handler, with arg1 set to
 * 1 when the third flag is true; other items are dropped.
 */
package com.ralralia.photo.page;

import com.ralralia.photo.data.MediaObject;

class ItemRefreshHandler implements MediaObject.MediaItemListener {
    private final PhotoPage photoPage;

    ItemRefreshHandler(PhotoPage photoPage) {
        this.photoPage = photoPage;
    }

    @Override
    public void onItemUpdated(MediaObject item, boolean isLoading, boolean isError) {
        if (item != this.photoPage.currentItem)
            return;
        this.photoPage.handler.obtainMessage(15, isError ? 1
                : 0, 0, item).sendToTarget();
    }
}
