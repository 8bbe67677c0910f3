/*
 * Links a finished Qiniu upload to the album-saving request, but only while the UploadController
 * that started it is still uploading. A null result is reported to the caller's listener as a
 * failure. Any other result is sent to the server as a SaveAlbumRequest, together with the album's
 * template type, id and stored name.
 */
package com.torrorex.musicalbum.upload;

import android.content.Context;
import android.util.Log;

import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.network.SaveAlbumRequest;
import com.torrorex.photo.httplibrary.c.ApiClient;

import org.json.JSONObject;

class UploadCompletionHandler implements QiniuUploader.UploadListener {
    final ApiClient.ResponseListener callback;
    final UploadController controller;
    final AlbumTemplate album;
    final Context context;

    UploadCompletionHandler(UploadController controller, ApiClient.ResponseListener callback, AlbumTemplate album,
                            Context context) {
        this.controller = controller;
        this.callback = callback;
        this.album = album;
        this.context = context;
    }

    @Override
    public void onUploadFinished(JSONObject jsonObject) {
        // After stopUpload clears the flag, results arriving later are dropped without a callback.
        if (controller.uploading) {
            // Null means no result was built, as when offline. album.id must parse as an
            // integer here and below.
            if (jsonObject == null) {
                callback.onFailure(Integer.valueOf(album.id));
            } else {
                Log.d("UploadDebug", "completeUp() called with: " + "jsonObject = [" + jsonObject + "]");
                String albumName = AlbumPrefs.getAlbumName(context, album.id);
                SaveAlbumRequest saveAlbumRequest = new SaveAlbumRequest(context, jsonObject, album.templateType, Integer.valueOf(album.id), albumName);
                // The server's reply to the save goes straight to the caller's listener, which
                // replaces whatever listener the controller's client had before.
                controller.requestQueue.setListener(callback);
                controller.requestQueue.sendJson(saveAlbumRequest);
            }
        }
    }

}
