/*
 * Posted by AlbumWebHelper.setImageIndex. It tells the helper's listener the current image index,
 * the page count captured when the task was built, and whether that page has any elements.
 */
package com.torrorex.musicalbum.ui.play;

import com.torrorex.musicalbum.model.AlbumPage;

class PageUpdateTask implements Runnable {
    final AlbumWebHelper webHelper;
    final int size;

    PageUpdateTask(final AlbumWebHelper webHelper, int size) {
        super();
        this.webHelper = webHelper;
        this.size = size;
    }

    @Override
    public void run() {
        // imageIndex is read when the task runs, so a newer index set before then is the one
        // reported.
        AlbumPage page = webHelper.album.pages.get(webHelper.imageIndex);
        webHelper.listener.onPageChanged(webHelper.imageIndex, size, page.elements != null && page.elements.size() != 0);
    }
}
