/*
 * Keeps a mutable copy of one loaded image and a thumbnail preview of it. Filters are previewed on
 * image views and applied on a single worker thread. loadImage decodes at a scaled size, rotates
 * the copy and builds the preview. showPreview hands copies of the preview to image views, and
 * applyEffect queues an ApplyEffectTask whose result reaches EditCallback on the UI thread through
 * EffectResultTask. loadFilterList starts a FilterListLoadThread that reports through the same
 * callback. The image path and size are static, so they are shared by every instance and by
 * clearCachedImage and showPreview.
 */
package com.torrorex.musicalbum.ui.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.torrorex.musicalbum.bitmap.ImageLoader;
import com.torrorex.musicalbum.bitmap.RotationUtil;
import com.torrorex.musicalbum.model.PageInfo;
import com.torrorex.photo.collage.util.BitmapUtil;
import com.torrorex.photo.editor.module.edit.effect.AsyncImageLoader;
import com.torrorex.photo.editor.ui.mosaic.BitmapUtils2;
import com.torrorex.photo.editor.util.BitmapUtils;
import com.torrorex.photo.filter.jni.FilterModule;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class EditImageLoader {

    /**
     * Static, so clearCachedImage can clear the cache entry of the last loaded image without an
     * instance.
     */
    private static String imagePath;
    /**
     * Set only by loadImage, so clearCachedImage does nothing before the first load.
     */
    private static ImageSize imageSize;
    private Bitmap previewBitmap;
    EditCallback listener;
    /**
     * One worker thread, so effect tasks run one at a time in the order they were submitted.
     */
    private final ThreadPoolExecutor executor;
    private Bitmap editBitmap;


    public interface EditCallback {
        void onEffectApplied(Bitmap bitmap, int index);

        void onFilterListLoaded(List<PageInfo> filters);
    }

    public EditImageLoader(Context context, EditCallback callback) {
        listener = callback;
        // Executors.newFixedThreadPool returns a ThreadPoolExecutor, which is what makes this cast
        // hold.
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
        FilterModule.init(context);
    }

    /**
     * Recycles and nulls both bitmaps. A second call finds both fields null and does nothing.
     */
    public void releaseBitmaps() {
        if (editBitmap != null && !editBitmap.isRecycled()){
            editBitmap.recycle();
        }
        editBitmap =null;
        if (previewBitmap != null && !previewBitmap.isRecycled()){
            previewBitmap.recycle();
        }
        previewBitmap = null;
    }

    public static void clearCachedImage(Context context) {
        if (imageSize != null && imagePath != null)
            ImageLoader.clearImageCache(context, ImageDownloader.Scheme.FILE.wrap(imagePath), imageSize);
    }


    /**
     * scale scales the requested dimensions: 1000x800 with scale 0.5 asks for 500x400. rotate is
     * applied negated, so the stored bitmap turns the other way.
     */
    public void loadImage(Context context, String path, int width, int height, float rotate, float scale) {
        // Frees the previous image first. Views shown by showPreview hold copies, so they do not
        // depend on the recycled preview.
        this.releaseBitmaps();
        imagePath = path;
        // The casts truncate, so 333 x 250 with scale 0.5 asks for 166 x 125.
        imageSize = new ImageSize((int) (width * scale), (int) (height * scale));
        Bitmap loaded = BitmapUtil.loadBitmap(context, imagePath, imageSize);
        // A null load leaves editBitmap and previewBitmap null after the release above, and
        // showPreview then shows nothing.
        editBitmap = loaded == null ? null : loaded.copy(Bitmap.Config.ARGB_8888, true);
        if (editBitmap == null)
            return;
        Bitmap bitmap = this.editBitmap;
        // rotateBitmap reads editBitmap, so it must run while editBitmap still holds the unrotated
        // copy.
        this.editBitmap = rotateBitmap(-rotate);
        if (bitmap != editBitmap){
            // the previous bitmap is not recycled here
            bitmap.isRecycled();
        }
        // Built after the rotation, so the thumbnail has the same orientation as editBitmap.
        previewBitmap = BitmapUtils.scaleForThumbnail(context, this.editBitmap);
    }

    /**
     * Returns a new bitmap in every case: rotated for 90, 180 and 270, otherwise a mutable copy.
     * Returns null when editBitmap is null or recycled. The int cast truncates a normalized angle,
     * so 90.6 takes the 90 case, while 45 falls to the copy.
     */
    public Bitmap rotateBitmap(float degree) {
        float normalized = RotationUtil.normalizeDegree(degree);
        Bitmap bitmap = null;
        if (this.editBitmap != null && !editBitmap.isRecycled()){
            switch ((int) normalized) {
                case 90:
                    // 顺时针旋转90
                    bitmap = BitmapUtils2.rotateBitmap(editBitmap,
                            ExifInterface.ORIENTATION_ROTATE_90);
                    break;
                case 180:
                    // 顺时针旋转180
                    bitmap = BitmapUtils2.rotateBitmap(editBitmap,
                            ExifInterface.ORIENTATION_ROTATE_180);
                    break;
                case 270:
                    // 逆时针旋转90
                    bitmap = BitmapUtils2.rotateBitmap(editBitmap,
                            ExifInterface.ORIENTATION_ROTATE_270);
                    break;
                default:
                    // 原图
                    bitmap = editBitmap.copy(editBitmap.getConfig(), true);
                    break;
            }
        }

        return bitmap;
    }

    private Bitmap getPreviewBitmap() {
        return previewBitmap;
    }

    /**
     * Each call starts a new thread. The list arrives through listener.onFilterListLoaded on the
     * UI thread.
     */
    public void loadFilterList(Activity context) {
        FilterListLoadThread thread = new FilterListLoadThread(this, context);
        thread.start();
    }

    /**
     * A negative filter number shows the copy directly. Otherwise the view is cleared, tagged with the
     * filter number and handed to AsyncImageLoader.
     */
    public void showPreview(Context context, ImageView imageView, int filterNum) {

        Bitmap previewBitmap = getPreviewBitmap();
        if (previewBitmap == null)
            return;

        // Each view gets its own copy, so releaseBitmaps can recycle the preview without touching
        // what views display.
        Bitmap previewCopy = previewBitmap.copy(previewBitmap.getConfig(), true);
        if (filterNum < 0) {
            imageView.setImageBitmap(previewCopy);
        } else {
            imageView.setImageDrawable(null);
            imageView.setTag(filterNum);
            AsyncImageLoader loader = AsyncImageLoader.getInstance(context);
            loader.loadImage(previewCopy, imageView, 308, filterNum, imagePath);
        }
    }


    /**
     * A null or recycled source is reported at once on the calling thread. A valid one is reported
     * later on the UI thread.
     */
    public void applyEffect(Context context, Bitmap source, int index) {
        if (source == null || source.isRecycled()) {
            if (listener != null)
                listener.onEffectApplied(null, index);
        } else {
            ApplyEffectTask task = new ApplyEffectTask(this, source, index, context);
            executor.execute(task);
        }
    }

}
