/*
 * Volley success listener for a string response. It applies the remote timestamps in the response
 * body to the download flags, then updates point visibility when the page's action bar is a
 * PhotoActionBar.
 */
package com.ralralia.photo.albumset;

import com.android.volley.Response;
import com.torrorex.photo.sticker.util.DownloadFlags;
import com.ralralia.photo.app.PhotoActionBar;

class StickerResponseListener implements Response.Listener<String> {

    StickerResponseListener(AlbumSetPage albumSetPage) {
        this.owner = albumSetPage;
    }

    @Override
    public void onResponse(String response) {
        DownloadFlags.applyRemoteTimestamps(response);
        if (owner.actionBar instanceof PhotoActionBar) {
            ((PhotoActionBar) owner.actionBar).updatePointVisibility();
        }
    }

    final AlbumSetPage owner;
}
