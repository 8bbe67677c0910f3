/*
 * Writes a bitmap to a path on its own thread as a PNG at quality 100. It then registers the file
 * in the media store, writes the current date into its EXIF data and sends a media-scanner
 * broadcast for it. The thread owns the bitmap: the finally block recycles it whether or not the
 * save succeeded. Results go to the optional SaveCallback and arrive on this worker thread.
 */
package com.torrorex.photo.decorate.frame2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torrorex.photo.decorate.frame2.ExifUtils.SaveCallback;
import com.torrorex.photo.decorate.frame2.ExifUtils.SaveError;
import com.torrorex.photo.collagewiz.model.MediaInfo;
import com.torrorex.photo.collagewiz.template.MediaStoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

final class SaveThread extends Thread {

    final String path;
    final SaveCallback callback;
    final Bitmap bitmap;
    final Context context;

    SaveThread(String path, SaveCallback callback, Bitmap bitmap, Context context) {
        this.path = path;
        this.callback = callback;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void run() {
        FileOutputStream fos = null;
        try {
            File file = new File(path);
            // An existing file is deleted so that createNewFile starts from an empty file; a
            // failed delete is reported as ERR_CODE_WRITE_FAILED.
            if (file.exists() && !file.delete()) {
                if (callback != null) {
                    callback.onSaveError(SaveError.ERR_CODE_WRITE_FAILED);
                }
                return;
            }
            if (!file.createNewFile()) {
                if (callback != null) {
                    callback.onSaveError(SaveError.ERROR_CODE_IO_EXCEPTION);
                }
                return;
            }
            fos = new FileOutputStream(file);
            if (bitmap == null) {
                if (callback != null) {
                    callback.onSaveError(SaveError.ERROR_CODE_IO_EXCEPTION);
                }
                return;
            } else {
                // PNG is lossless, so the quality value of 100 does not affect the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // The media store entry uses MIME type image/png and the file length and modification
            // time as they stand after compression.
            MediaInfo fileInfo = new MediaInfo(0L, "image/png", file.getName(), file.getAbsolutePath(), null, file.length(), file.lastModified(), 0);
            MediaStoreHelper.insertImageIntoMediaStore(context, fileInfo);
            Date newDate = new Date(System.currentTimeMillis());
            ExifUtils.saveDate(path, newDate);
            fos.flush();
            fos.close();
            // Success is reported before the scanner broadcast is sent.
            if (callback != null) {
                callback.onSaveSuccess(path);
            }

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scanIntent);

        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onSaveError(SaveError.ERROR_CODE_IO_EXCEPTION);
            }
        } finally {
            // Also runs after the explicit close on the success path; closing a FileOutputStream
            // twice has no further effect.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The bitmap is recycled on every exit path, so callers must not use it after passing
            // it to saveBitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
