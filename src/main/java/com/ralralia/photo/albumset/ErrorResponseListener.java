/*
 * Volley error listener for the album-set page; it holds the page but does nothing with any error
 * response.
 */
package com.ralralia.photo.albumset;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorResponseListener implements Response.ErrorListener {

    ErrorResponseListener(AlbumSetPage albumSetPage) {
        this.owner = albumSetPage;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }

    final AlbumSetPage owner;
}
