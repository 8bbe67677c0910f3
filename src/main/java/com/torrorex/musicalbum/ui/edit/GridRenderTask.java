/*
 * Renders one album page in the background. If the grid file is missing, it first copies the
 * template folder into the user's folder. It saves a scaled background as the grid JPEG and saves
 * each photo bitmap. It records the page's items in the album's map and writes that map to disk.
 * Finally it posts GridRenderCallback to the UI thread to hand back gridPath.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.torrorex.musicalbum.bitmap.FileUtil;
import com.torrorex.musicalbum.bitmap.ImageUtils;
import com.torrorex.musicalbum.model.AlbumTemplate;
import com.torrorex.musicalbum.template.TempletConstants;
import com.torrorex.musicalbum.template.TempletLoader;
import com.torrorex.photo.collage.CollageBuilder;
import com.torrorex.photo.collage.model.CollageTemplate;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GridRenderTask implements Runnable {
    final GridCacheManager owner;
    final String gridPath;
    final Activity activity;
    final String albumDir;
    final String targetDir;
    final CollageBuilder.CollageData collage;
    final int gridIndex;
    final GridCacheManager.PathCallback callback;
    final AlbumTemplate album;

    GridRenderTask(GridCacheManager owner, String gridPath, Activity activity, String albumDir, String targetDir, CollageBuilder.CollageData collage, int gridIndex, GridCacheManager.PathCallback callback) {
        this.owner = owner;
        this.gridPath = gridPath;
        this.activity = activity;
        this.albumDir = albumDir;
        this.targetDir = targetDir;
        this.collage = collage;
        this.gridIndex = gridIndex;
        this.callback = callback;
        this.album = owner.album;
    }

    @Override
    public void run() {
        File gridFile = new File(gridPath);
        if (!gridFile.exists()) {
            try {
                // A copy failure is only printed, and rendering continues.
                FileUtil.copyPath(activity, albumDir, targetDir);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        float factor = 1.0f;
        // A background wider than 1080 px scales by collage width over background width. For
        // example, width 1440 over a 2880 background gives 0.5 and a 720 px wide grid. Otherwise
        // the grid is the collage width by its height.
        if (collage.background.getWidth() > 1080) {
            factor = (float) collage.width / collage.background.getWidth();
        } else {
            factor = 1.0f;
        }
        Bitmap gridBmp = Bitmap.createScaledBitmap(collage.background, Math.round(collage.width * factor), Math.round(collage.height * factor), true);
        if (gridBmp != null) {
            ImageUtils.saveAsJpegWithQuality(gridBmp, gridPath, TempletConstants.IMAGE_QUALITY);
        }

        File savedFile = new File(gridPath);
        if(savedFile.exists() && savedFile.isFile()) {
            // Logs the saved size in KB; for example, 204800 bytes logs 200.
            Log.i("cmfsea", "fileLength: " + savedFile.length() / 1024);
        }

        // 截取照片, 保存到本地
        if (collage.items != null) {
            int size = collage.bitmaps.size();
            // The loop follows the bitmap count, so items must have at least as many entries as
            // bitmaps. Null or recycled bitmaps are not saved but still get a thumbUrl.
            for (int i = 0; i < size; i++) {
                CollageTemplate.ImageItem item = collage.items.get(i);
                Bitmap src = collage.bitmaps.get(i);
                // Cache files go into the source template folder, not into targetDir.
                item.thumbUrl = owner.gridCachePath(albumDir, String.valueOf(gridIndex), i);
                if (src != null && !src.isRecycled()) {
                    ImageUtils.saveAsPng(src, item.thumbUrl);
                }
            }
            // 保存当前的grid
            // The album is the one this task was made for, even if the manager has moved on.
            Map<Integer, List<CollageTemplate.ImageItem>> gridCaches = album.imagesByPage;
            if (gridCaches == null) {
                album.imagesByPage = gridCaches = new HashMap<Integer, List<CollageTemplate.ImageItem>>();
            }
            // An entry for the same page number is replaced.
            gridCaches.put(gridIndex, collage.items);
            String gridInfoPath = albumDir + "/" + TempletLoader.GRIDS_INFO_FILE;
            FileUtil.writeObject(activity, gridInfoPath, gridCaches);
        }

        if (activity != null) {
            activity.runOnUiThread(new GridRenderCallback(this));
        }
    }
}
