/*
 * Writes a bitmap as a quality-100 JPEG into the SavePathConfig directory on a background thread
 * and reports to a Handler. When a media Uri is found or created it sends what 115 with the file's
 * absolute path as obj; otherwise it sends 110. A file that already exists under the chosen name
 * is not rewritten; its Uri is looked up by path instead. Any exception along the way also ends in
 * the 110 message.
 */
package com.torrorex.wallpaperclient.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.torrorex.wallpaperclient.util.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapMessageThread extends Thread {
    final WallpaperHelper helper;
    final String prefix;
    final String suffix;
    final Context context;
    final Bitmap bitmap;
    final Handler handler;

    SaveBitmapMessageThread(WallpaperHelper helper, String prefix, String suffix, Context context, Bitmap bitmap, Handler handler) {
        super();
        this.helper = helper;
        this.prefix = prefix;
        this.suffix = suffix;
        this.context = context;
        this.bitmap = bitmap;
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        try {
            String dirPath = com.torrorex.photo.prefs.path.SavePathConfig.getSaveDirectory();
            File folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String filename;
            // Both parts must be non-null to be used, e.g. prefix "img_" and suffix ".jpg" give
            // "img_.jpg"; otherwise a generated name is used.
            if (prefix != null && suffix != null) {
                filename = prefix + suffix;
            } else {
                filename = MediaFileUtils.generateImageFileName();
            }
            File file = new File(folder, filename);
            Uri fileUri;
            if(file.exists()){
                fileUri = MediaFileUtils.getMediaUriByPath(context, file.getAbsolutePath());
            }else {
                FileOutputStream outputStream = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                } catch (RuntimeException e) {
                    // No partial file is left for a later save to take as saved.
                    file.delete();
                    throw e;
                } finally {
                    // Closing here, before the media store insert, means the file is complete when
                    // it is indexed; an IOException from close reaches the outer catch.
                    outputStream.close();
                }
                fileUri = MediaFileUtils.insertImageToMediaStore(context, file);
            }
            // A null Uri from either the lookup or the insert reports failure, even though the
            // file exists on disk.
            if (fileUri != null) {
                Message message = new Message();
                message.what = 115;
                message.obj = file.getAbsolutePath();
                handler.sendMessage(message);
            } else {
                handler.sendEmptyMessage(110);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(110);
        }
    }
}
