package com.torrorex.musicalbum.ui.play;

import com.torrorex.musicalbum.model.AlbumPage;

class PageUpdateTask implements Runnable {
    final AlbumWebHelper webHelper;
    final int size;

    PageUpdateTask(final AlbumWebHelper webHelper, int s) {
        super();
        this.webHelper = webHelper;
        size = s;
    }

    @Override
    public void run() {
        // Reads imageIndex when it runs, not when it was posted, so it reports the latest value;
        // size is the count captured at posting.
        AlbumPage albumpage = webHelper.album.pages.get(webHelper.imageIndex);
        // hasElements is true only when the page has a non-empty elements list.
        webHelper.listener.onPageChanged(webHelper.imageIndex, size, albumpage.elements != null && albumpage.elements.size() != 0);
    }
}
