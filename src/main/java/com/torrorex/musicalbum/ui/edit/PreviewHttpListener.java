/*
 * Handles the album save request for the preview screen. Either outcome hides progress. A response
 * is stored as share info and then shared on the UI thread.
 */
package com.torrorex.musicalbum.ui.edit;

import android.util.Log;

import com.torrorex.musicalbum.network.SaveAlbumResult;
import com.torrorex.photo.httplibrary.c.ApiClient;
import com.torrorex.photo.httplibrary.c.BaseResult;

class PreviewHttpListener implements ApiClient.ResponseListener {
    final AlbumPreviewActivity activity;

    PreviewHttpListener(AlbumPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int id) {
        Log.d("cmfsea", "onFailure() called with: requestId = [" + id + "]");
        activity.hideProgress();
    }

    @Override
    public void onResponse(int id, BaseResult result) {
        activity.hideProgress();
        // The cast needs a SaveAlbumResult; any other type throws here.
        activity.shareInfo = (SaveAlbumResult) result;
        PreviewUpdateRunnable task = new PreviewUpdateRunnable(this);
        activity.runOnUiThread(task);
    }
}
