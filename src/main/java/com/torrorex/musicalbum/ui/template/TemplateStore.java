/*
 * Keeps the template list in a cache file whose path TempletStorage gives. Loading resets each
 * item's height to 0 and sets width to done or idle, depending on whether the template is on disk,
 * so loading or failed states never survive a reload. Saving skips a null list.
 */
package com.torrorex.musicalbum.ui.template;

import android.content.Context;

import com.torrorex.musicalbum.bitmap.FileUtil;
import com.torrorex.musicalbum.bitmap.ImageLoaderHolder;
import com.torrorex.musicalbum.model.AlbumResult;
import com.torrorex.musicalbum.template.TempletStorage;
import com.torrorex.photo.collage.CollageImageLoader;

import java.io.File;
import java.util.List;

public class TemplateStore {

    private Context context;
    private String cachePath;

    public TemplateStore(Context context) {
        this.context = context;
        cachePath = TempletStorage.getCacheListFilePath(context);
    }

    public List<AlbumResult.PhotoInfo> loadTemplates() {
        List<AlbumResult.PhotoInfo> templates = FileUtil.readList(context, cachePath);
        if (templates != null) {
            for (AlbumResult.PhotoInfo template : templates) {
                template.height = 0;
                if (TempletStorage.hasTemplet(context, template.id))
                    template.width = AlbumResult.STATE_DONE;
                else
                    template.width = AlbumResult.STATE_IDLE;
            }
        }
        return templates;
    }

    public boolean cacheExists() {
        return new File(cachePath).exists();
    }

    public void saveTemplates(List<AlbumResult.PhotoInfo> templates) {
        if (templates != null) {
            // When no cache file exists yet, both image caches are cleared before the first write.
            if (!cacheExists()) {
                ImageLoaderHolder.clearCache(context);
                CollageImageLoader.clearCache(context);
            }
            FileUtil.writeList(context, cachePath, templates);
        }
    }
}
