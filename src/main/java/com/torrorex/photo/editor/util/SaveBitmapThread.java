/*
 * run does the whole save and makes its callback on whichever thread runs it, calling at most one
 * of onError and onSuccess. Missing input and a failed compress both report ERR_CODE_WRITE_FAILED,
 * and a stream failure reports ERROR_CODE_IO_EXCEPTION.
 */
package com.torrorex.photo.editor.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Writes a bitmap as PNG to the given path and reports to the callback. A quick save skips the
 * media scan; a full one dates the file and announces it to the media scanner.
 */
final class SaveBitmapThread extends Thread {
    final String filePath;
    final BitmapUtils.ImageCallback callback;
    final Bitmap bitmap;
    final Context context;
    final boolean isQuickSave;

    SaveBitmapThread(String filePath, BitmapUtils.ImageCallback callback, Bitmap bitmap, Context context, boolean isQuickSave) {
        this.filePath = filePath;
        this.callback = callback;
        this.bitmap = bitmap;
        this.context = context;
        this.isQuickSave = isQuickSave;
    }

    @Override
    public void run() {
        if (bitmap == null || bitmap.isRecycled() || filePath == null) {
            if (callback != null) callback.onError(BitmapUtils.ErrorCode.ERR_CODE_WRITE_FAILED);
            return;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            // If the folders can't be made, opening the stream below throws FileNotFoundException,
            // an IOException, so the IO error code is reported.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                if (callback != null) callback.onError(BitmapUtils.ErrorCode.ERR_CODE_WRITE_FAILED);
                return;
            }
        } catch (IOException e) {
            if (callback != null) callback.onError(BitmapUtils.ErrorCode.ERROR_CODE_IO_EXCEPTION);
            return;
        }
        // The date is written before the scan is requested, so the scanner sees the dated file;
        // context is needed only on this path.
        if (!isQuickSave) {
            BitmapUtils.setExifDate(filePath, new Date());
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        if (callback != null) {
            callback.onSuccess(filePath);
        }
    }
}
