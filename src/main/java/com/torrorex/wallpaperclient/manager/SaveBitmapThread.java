/*
 * Saves a bitmap as a quality-100 JPEG into the SavePathConfig directory on a background thread
 * and reports progress to a Handler by what code. It sends 112 when it starts and 108 when a file
 * of that name already exists. It sends 106 after a new file is written and handed to the media
 * store, and 107 on any exception. Unlike the other save threads, it does not use the Uri returned
 * by the media store insert.
 */
package com.torrorex.wallpaperclient.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.torrorex.wallpaperclient.util.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapThread extends Thread {
    final WallpaperHelper helper;
    final Handler handler;
    final String prefix;
    final String suffix;
    final Bitmap bitmap;
    final Context context;

    SaveBitmapThread(WallpaperHelper helper, Handler handler, String prefix, String suffix, Bitmap bitmap, Context context) {
        super();
        this.helper = helper;
        this.handler = handler;
        this.prefix = prefix;
        this.suffix = suffix;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        // Sent before any file work, so the receiver always gets 112 ahead of the outcome code.
        handler.sendEmptyMessage(112);
        try {
            String dirPath = com.torrorex.photo.prefs.path.SavePathConfig.getSaveDirectory();
            File folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String filename;
            if (prefix != null && suffix != null) {
                filename = prefix + suffix;
            } else {
                filename = MediaFileUtils.generateImageFileName();
            }
            File file = new File(folder, filename);
            // An existing file is left untouched and reported as its own outcome, neither success
            // nor failure.
            if (file.exists()) {
                handler.sendEmptyMessage(108);
            } else {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (RuntimeException e) {
                    // No partial file is left for a later save to take as saved.
                    file.delete();
                    throw e;
                } finally {
                    outputStream.close();
                }
                MediaFileUtils.insertImageToMediaStore(context, file);
                handler.sendEmptyMessage(106);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(107);
        }
    }
}
