/*
 * Background thread that turns a page id sent from script into a number and passes it to
 * AlbumWebHelper.setImageIndex.
 */
package com.torrorex.musicalbum.js;

class SetPageThread extends Thread {
    final JSHook hook;
    final String page;

    SetPageThread(JSHook jshook, String page) {
        hook = jshook;
        this.page = page;
    }

    @Override
    public void run() {
        // String.valueOf turns a null page into "null", which the next check rejects.
        String pageId = String.valueOf(page);
        if (pageId != null && !"".equals(page) && !"null".equals(pageId) && pageId.length() >= 4) {
            try {
                // Drops the first three characters, so "img12" gives 12; a non-numeric rest
                // throws, and the exception is only printed.
                int idx = Integer.valueOf(pageId.substring(3)).intValue();
                hook.playProxy.setImageIndex(idx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
