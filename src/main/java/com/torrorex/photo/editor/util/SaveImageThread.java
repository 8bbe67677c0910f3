/*
 * Writes a bitmap as a PNG on a worker thread, adds it to the media store and reports the result
 * through a SaveCallback. run replaces any existing file, compresses the bitmap into it, inserts a
 * media store image, stamps the EXIF date, closes the stream and then reports success and asks the
 * media scanner to index the file. Each failure path reports an error code and stops. The thread
 * owns the bitmap: the finally block recycles it on every path, so the caller must not use it
 * after starting the thread. Callbacks run on this worker thread.
 */
package com.torrorex.photo.editor.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.torrorex.photo.editor.util.BitmapSaver.SaveCallback;
import com.torrorex.photo.editor.util.BitmapSaver.SaveErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * 将图片保存为PNG文件并加入媒体库的线程
 */
final class SaveImageThread extends Thread {
    final String filePath;
    final SaveCallback callback;
    final Bitmap bitmap;
    final Context context;

    SaveImageThread(String filePath, SaveCallback callback, Bitmap bitmap, Context context) {
        super();
        this.filePath = filePath;
        this.callback = callback;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void run() {
        FileOutputStream outputStream = null;
        try {
            File file = new File(filePath);
            boolean is = false;
            // An existing file must be deleted first. If the delete fails, the error is
            // WRITE_FAILED and nothing is written.
            if (file.exists()) {
                is = file.delete();
            } else {
                is = true;
            }
            if (!is) {
                if (null != callback) callback.onError(SaveErrorCode.ERR_CODE_WRITE_FAILED);
                return;
            }
            is = file.createNewFile();
            if (!is) {
                if (null != callback) callback.onError(SaveErrorCode.ERROR_CODE_IO_EXCEPTION);
                return;
            }
            outputStream = new FileOutputStream(file);
            if (null == bitmap) {
                if (null != callback) {
                    callback.onError(SaveErrorCode.ERROR_CODE_IO_EXCEPTION);
                }
                return;
            } else {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            }
            ContentResolver cr = context.getContentResolver();
            String title = file.getName();
            // Adds a separate media store entry with the file name as title and a fixed
            // description, beyond the PNG written above.
            MediaStore.Images.Media.insertImage(cr, bitmap, title, "lumenix");

            Date dateNow = new Date(System.currentTimeMillis());
            BitmapUtils.setExifDate(filePath, dateNow);
            // The stream is flushed and closed before onSuccess, so the file is complete when the
            // callback reads the path.
            outputStream.flush();
            outputStream.close();
            if (null != callback) {
                callback.onSuccess(filePath);
            }
            Uri uri = Uri.fromFile(file);
            //发送广播,刷新图库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            // The scan broadcast runs only on success, after the callback.
            context.sendBroadcast(intent);

        } catch (IOException e) {
            e.printStackTrace();
            if (null != callback) {
                callback.onError(SaveErrorCode.ERROR_CODE_IO_EXCEPTION);
            }
        } finally {
            if (null != outputStream) {
                try {
                    // Runs on every path, including after the close above. A second close of a
                    // file stream is harmless.
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bitmap && !bitmap.isRecycled()) {
                // The bitmap is recycled even on success, because this thread owns it once
                // started.
                bitmap.recycle();
            }
        }
    }
}
