/*
 * Holds the current collage template for one screen and pushes each new template to a listener.
 * Both build methods pass an album page plus either image paths or existing image items to the
 * util-package CollageBuilder, store the returned template, then notify. setCollage does the same
 * for a template made elsewhere. getImageSize reads an image path back out of the stored template,
 * so it returns null until one of those calls has stored a non-null template.
 */
package com.torrorex.photo.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.torrorex.musicalbum.model.AlbumPage;
import com.torrorex.photo.collage.model.CollageTemplate;
import com.torrorex.photo.collage.util.FileUtil;
import com.torrorex.photo.collage.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class CollageBuilder {

    /**
     * Plain holder for a background, image bitmaps, their layout items and a width and height;
     * nothing in this class fills or reads it.
     */
    public static class CollageData {
        public Bitmap background;
        public List<Bitmap> bitmaps;
        public List<CollageTemplate.ImageItem> items;
        public int width;
        public int height;
    }

    public interface CollageListener {
        public void updateCollageVO(CollageTemplate collage);
    }

    private CollageListener listener;
    private CollageTemplate collage;

    public CollageTemplate getCollage() {
        return collage;
    }

    public CollageBuilder(CollageListener listener) {
        this.listener = listener;
    }

    public void buildFromPaths(AlbumPage page, ArrayList<String> paths) {
        // The fully qualified name is needed because the util builder shares this class's simple
        // name. Items are null here, while buildFromItems passes null paths instead.
        collage = com.torrorex.photo.collage.util.CollageBuilder.buildCollageLayout(page, paths, null);
        notifyListener();
    }

    public void buildFromItems(AlbumPage page, List<CollageTemplate.ImageItem> items) {
        collage = com.torrorex.photo.collage.util.CollageBuilder.buildCollageLayout(page, null, items);
        notifyListener();
    }

    public void setCollage(CollageTemplate collage) {
        this.collage = collage;
        notifyListener();
    }

    private void notifyListener() {
        // A null template is stored but not sent, so the listener keeps whatever it last received.
        if (listener == null || collage == null) {
            return;
        }

        listener.updateCollageVO(collage);
    }

    public int[] getImageSize(Context context) {
        if (collage == null) {
            return null;
        }

        // The path comes from the author field and falls back to description; if both are empty
        // the result is null.
        String path = collage.author;
        if (TextUtils.isEmpty(path)) {
            path = collage.description;
            if (TextUtils.isEmpty(path)) {
                return null;
            }
        }

        // Paths that FileUtil treats as remote are measured through the asset manager.
        if (FileUtil.isRemotePath(path)) {
            return ImageUtils.getAssetImageSize(context, path);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only bounds are decoded, so no pixel memory is allocated; if decoding fails,
            // BitmapFactory reports -1 for both sizes.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            return new int[] { options.outWidth, options.outHeight };
        }
    }
}
