/*
 * Does one save per thread, in this order: write the file, add it to the media store, call the
 * callback, then ask the media scanner to scan the file. The callback runs on this thread, not on
 * the UI thread.
 */
package com.torrorex.photo.collagewiz.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torrorex.photo.collagewiz.model.MediaInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap as PNG on its own thread, adds it to the media store and reports to the
 * callback (ImageUtils.saveBitmapAsync).
 */
class BitmapSaveThread extends Thread {
    final String path;
    final ImageUtils.SaveCallback callback;
    final Bitmap bitmap;
    final Context context;

    BitmapSaveThread(String path, ImageUtils.SaveCallback callback, Bitmap bitmap, Context context) {
        this.path = path;
        this.callback = callback;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void run() {
        // A missing or recycled bitmap, or a null path, ends the thread without calling the
        // callback.
        if (bitmap == null || bitmap.isRecycled() || path == null) {
            return;
        }
        File file = new File(path);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException while opening or writing the file reaches onError, and then nothing
            // is inserted or broadcast.
            if (callback != null) {
                callback.onError(ImageUtils.SaveError.ERROR_CODE_IO_EXCEPTION);
            }
            return;
        }
        MediaStoreHelper.insertImageIntoMediaStore(context, new MediaInfo(0L, "image/png", file.getName(),
                file.getAbsolutePath(), null, file.length(), file.lastModified(), 0));
        if (callback != null) {
            callback.onSaved(path);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
