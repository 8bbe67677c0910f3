/*
 * Queries the photos, then sorts each photo that has no ignore flag into a list. The path decides
 * first, and pixels are decoded only when the path gives no answer. Picked items are posted to the
 * handler's thread. Progress goes out for each photo through BaseActor.send, which drops messages
 * once the job is stopped. The ignore flag is the USELESS_IGNORE_ key that UselessMoveTask writes.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.util.List;
import java.util.Locale;

/**
 * Sorts out the photos that are likely of no use, into four lists: screenshots, thumbnails (files
 * of a thumbnail or cache folder), small photos (no side over 200 pixels) and blurred ones (little
 * edge detail). Ignored photos are skipped. Each photo sends message 14 (arg1 done, arg2 of all),
 * then message 15. The lists are filled on the screen's thread.
 */
public class UselessScanTask extends BaseActor {
    static final int SMALL_SIDE = 200;
    /** Below this variance of the Laplacian of the grey picture a photo counts as blurred. */
    static final double BLUR_LIMIT = 40;

    private final List<ScanItem> small, screenshots, thumbs, blurred;
    private final boolean all;

    public UselessScanTask(Handler handler, Context context, List<ScanItem> small, List<ScanItem> screenshots,
                           List<ScanItem> thumbs, List<ScanItem> blurred, boolean all) {
        super(handler, context);
        this.small = small;
        this.screenshots = screenshots;
        this.thumbs = thumbs;
        this.blurred = blurred;
        this.all = all;
    }

    @Override
    protected void work() {
        List<ScanItem> photos = PhotoScanTask.queryPhotos(context, all);
        for (int i = 0; i < photos.size() && !isStopped(); i++) {
            ScanItem item = photos.get(i);
            if (!TransferCache.getInstance(context).getFlag("USELESS_IGNORE_" + item.path)) {
                add(listOf(item), item);
            }
            send(14, i + 1, photos.size());
        }
        // sendEmptyMessage skips the stopped check that send makes, so this check keeps a stopped
        // scan from reporting its end.
        if (!isStopped()) {
            handler.sendEmptyMessage(15);
        }
    }

    private List<ScanItem> listOf(ScanItem item) {
        String path = item.path.toLowerCase(Locale.ROOT);
        // Any path containing screenshot goes to screenshots, even one inside a cache folder,
        // because this test runs first.
        if (path.contains("screenshot")) {
            return screenshots;
        }
        if (path.contains("/.thumbnails/") || path.contains("/thumbnails/") || path.contains("/cache/")) {
            return thumbs;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.path, options);
        // A file the decoder can't read leaves outWidth below 1, so the photo goes into no list.
        if (options.outWidth <= 0) {
            return null;
        }
        // Both sides must be within 200: 200 by 150 is small, 201 by 100 is not.
        if (options.outWidth <= SMALL_SIDE && options.outHeight <= SMALL_SIDE) {
            return small;
        }
        return isBlurred(item.path, options) ? blurred : null;
    }

    static boolean isBlurred(String path, BitmapFactory.Options bounds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Shrinks the longer side toward 512: 4000 by 3000 asks for 7, and the decoder may round
        // that down to 4, giving 1000 by 750. Sides under 1024 decode at full size.
        options.inSampleSize = Math.max(1, Math.max(bounds.outWidth, bounds.outHeight) / 512);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // getPixels has copied the pixels into the array, so the bitmap can be freed before the
        // maths.
        bitmap.recycle();
        double[] grey = new double[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // Weights the red, green and blue bytes into one brightness value, and alpha is
            // ignored.
            grey[i] = 0.299 * ((c >> 16) & 0xff) + 0.587 * ((c >> 8) & 0xff) + 0.114 * (c & 0xff);
        }
        double sum = 0, squares = 0;
        int n = 0;
        for (int y = 1; y < h - 1; y++) {
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                // A four-neighbour Laplacian, taken only at interior pixels so every neighbour
                // index stays in range.
                double lap = grey[i - 1] + grey[i + 1] + grey[i - w] + grey[i + w] - 4 * grey[i];
                sum += lap;
                squares += lap * lap;
                n++;
            }
        }
        // A picture under 3 pixels wide or high has no interior, so it counts as sharp.
        if (n == 0) {
            return false;
        }
        double mean = sum / n;
        // The variance is the mean of the squares minus the square of the mean. Sharp edges give
        // large Laplacian values and so a large variance.
        return squares / n - mean * mean < BLUR_LIMIT;
    }

    private void add(final List<ScanItem> list, final ScanItem item) {
        if (list != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    list.add(item);
                }
            });
        }
    }
}
