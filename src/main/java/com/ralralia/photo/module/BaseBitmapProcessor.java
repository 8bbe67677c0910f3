/*
 * Loads one image from a Uri for an effect screen and keeps it in bitmap until the next load or
 * recycleBitmaps. loadImage frees both held bitmaps, decodes at preview size through the shared
 * image loader, rotates by the reported orientation, then calls onImageLoaded, which runs the
 * subclass's applyEffect. deliverBitmap hands the decoded bitmap to the callback given at
 * construction.
 */
package com.ralralia.photo.module;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.editor.util.ImageLoaderConfig;

public abstract class BaseBitmapProcessor {
    public interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    protected Bitmap bitmap;
    protected Bitmap resultBitmap;
    protected Context context;
    protected BitmapCallback callback;

    public BaseBitmapProcessor(Context context, BitmapCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadImage(Uri imageUri) {
        if (imageUri != null) {
            // Both bitmaps are recycled before decoding, so a bitmap obtained earlier from
            // getResultBitmap becomes unusable once a new image loads.
            recycleBitmaps();
            bitmap = decodeBitmap(context, imageUri.toString());
            if (bitmap != null) {
                int orientation = BitmapUtils.getOrientationFromUri(context, imageUri);
                // Only right-angle values rotate; 0 or any other value keeps the decoded bitmap as
                // it is.
                if (orientation == 90 || orientation == 180 || orientation == 270) {
                    bitmap = BitmapUtils.rotateBitmap(bitmap, orientation);
                }
                onImageLoaded();
            }
        }

    }

    protected void onImageLoaded() {
        applyEffect();
    }

    /**
     * Any exception while loading is printed and turned into null, so loadImage then skips
     * rotation and onImageLoaded.
     */
    private Bitmap decodeBitmap(Context context, String uri) {
        Bitmap bitmap = null;
        try {
            bitmap = ImageLoaderConfig.getImageLoader(context).loadImageSync(uri, ImageLoaderConfig.getPreviewOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    public abstract void applyEffect();

    /**
     * Passes the decoded, rotated bitmap, not resultBitmap, and does nothing when no image is
     * loaded.
     */
    public void deliverBitmap() {
        if (bitmap != null) {
            callback.onBitmap(bitmap);
        }
    }

    public void recycleBitmaps() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        if (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        resultBitmap = null;
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }
}
