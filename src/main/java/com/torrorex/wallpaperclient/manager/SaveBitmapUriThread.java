/*
 * Writes a bitmap as a quality-100 JPEG into the wallpaper folder under external storage on a
 * background thread. It then sends the Handler what 113 carrying the image's media Uri, or 107
 * when no Uri is obtained or any step throws. A file that already exists under the chosen name is
 * not rewritten; its Uri is looked up by path, so a repeated save under the same prefix and suffix
 * only looks the image up.
 */
package com.torrorex.wallpaperclient.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.torrorex.wallpaperclient.WallpaperConstants;
import com.torrorex.wallpaperclient.util.MediaFileUtils;

import java.io.File;
import java.io.FileOutputStream;

class SaveBitmapUriThread extends Thread {
    final WallpaperHelper helper;
    final String prefix;
    final String suffix;
    final Context context;
    final Bitmap bitmap;
    final Handler handler;

    SaveBitmapUriThread(WallpaperHelper helper, String prefix, String suffix, Context context, Bitmap bitmap, Handler handler) {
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
            // The folder comes from MediaFileUtils plus WallpaperConstants, not from
            // SavePathConfig as in the other two save threads.
            String dirPath = MediaFileUtils.getExternalStoragePath() + WallpaperConstants.WALLPAPER_DIR_PATH;
            File folder = new File(dirPath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            String filename;
            // Both parts must be non-null to be used, e.g. "wall" and ".jpg" give "wall.jpg";
            // otherwise a generated name is used.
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
                    // Closing before the insert leaves a complete file for the media store; a
                    // failure in close is caught below and reported as 107.
                    outputStream.close();
                }
                fileUri = MediaFileUtils.insertImageToMediaStore(context, file);
            }
            if (fileUri != null) {
                // obtainMessage takes a pooled Message aimed at this handler, with the Uri as obj.
                handler.sendMessage(handler.obtainMessage(113, fileUri));
            } else {
                handler.sendEmptyMessage(107);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(107);
        }
    }
}
