/*
 * Starts album uploads through the shared QiniuUploader and gates their results. uploading is set
 * on start and cleared by stopUpload, which makes the completion handler ignore what arrives
 * later.
 */
package com.torrorex.musicalbum.upload;

import android.content.Context;

import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.photo.httplibrary.c.ApiClient;

public class UploadController {

    ApiClient requestQueue;
    boolean uploading;

    public UploadController() {
        requestQueue = new ApiClient();
    }

    public void startUpload(Context context, final AlbumTemplate album, final ApiClient.ResponseListener responseListener) {
        uploading = true;
        QiniuUploader.getInstance(context.getApplicationContext()).upload(album, new UploadCompletionHandler(this, responseListener, album, context));
    }

    public void stopUpload() {
        uploading = false;
    }

    /**
     * Resets the shared uploader, so puts already running no longer report a result.
     */
    public void cancelUpload(Context context) {
        QiniuUploader.getInstance(context.getApplicationContext()).reset();
    }

}
