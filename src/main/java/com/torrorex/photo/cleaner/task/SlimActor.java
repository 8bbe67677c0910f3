/*
 * Slims the checked photos of a copied item list in order, sending message 6 for each one
 * attempted and message 7 at the end. Stopping returns before message 7. slim re-encodes a photo
 * to a temporary file beside it, replaces the original only when the new file is smaller, and
 * updates the media store's size for that path. compress and isJpeg are also used by PathScanTask
 * and ScanTask.
 */
package com.torrorex.photo.cleaner.task;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Handler;
import android.provider.MediaStore;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Slims the checked photos: each is saved again as a JPEG of standard quality and replaces the
 * original when that is smaller. Each photo sends message 6 (its result; a slimmed photo is marked
 * slimmed and selected, with its sizes before and after), then message 7.
 */
public class SlimActor extends BaseActor {
    /** The JPEG quality that a photo is saved at again. */
    static final int STANDARD_QUALITY = 75;
    private final List<ScanItem> items;
    private final int total;

    /**
     * Payload of message 6: photos attempted so far, the total to show, the bytes saved by this
     * photo, and the photo itself.
     */
    public static class DealResult {
        public int dealt;
        public int total;
        public long savedSize;
        public ScanItem item;

        DealResult(int dealt, int total, long savedSize, ScanItem item) {
            this.dealt = dealt;
            this.total = total;
            this.savedSize = savedSize;
            this.item = item;
        }
    }

    public SlimActor(Handler handler, Context context, List<ScanItem> items, int total) {
        super(handler, context);
        this.items = new ArrayList<>(items);
        this.total = total;
    }

    @Override
    protected void work() {
        int dealt = 0;
        for (ScanItem item : items) {
            if (isStopped()) {
                return;
            }
            if (!item.checked) {
                continue;
            }
            dealt++;
            long saved = slim(item);
            // The total is at least dealt, so with total 2 the third checked photo reports a total
            // of 3.
            send(6, new DealResult(dealt, Math.max(total, dealt), saved, item));
        }
        send(7, null);
    }

    /** Slims one photo in place; returns the bytes saved. */
    long slim(ScanItem item) {
        File file = new File(item.path);
        File temp = new File(item.path + ".slim");
        long before = file.length();
        // Both sizes start as the current size, so a photo that is not slimmed reports the same
        // size before and after.
        item.size = before;
        item.slimSize = before;
        // Not a JPEG, a failed re-encode, or a result no smaller than the original all leave the
        // original untouched and remove the temporary file.
        if (!isJpeg(item.path) || !compress(file, temp, STANDARD_QUALITY) || temp.length() >= before) {
            temp.delete();
            return 0;
        }
        // The original has to be deleted first, so that the temporary file can be renamed to its
        // path.
        if (!file.delete()) {
            temp.delete();
            return 0;
        }
        if (!temp.renameTo(file)) {
            return 0;
        }
        item.slimSize = file.length();
        item.fileSize = item.slimSize;
        item.slimmed = true;
        item.selected = true;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.SIZE, item.slimSize);
        // Updates the store row whose DATA column equals this path, so the media store reports the
        // new size.
        context.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values,
                MediaStore.Images.Media.DATA + "=?", new String[]{item.path});
        // Bytes saved: a 2,000,000-byte photo slimmed to 1,200,000 bytes gives 800,000.
        return before - item.slimSize;
    }

    static boolean isJpeg(String path) {
        String lowerPath = path.toLowerCase(Locale.ROOT);
        // Decided by the extension alone, ignoring case: "IMG_1.JPG" and "a.jpeg" count as JPEGs,
        // and a JPEG saved as ".png" does not.
        return lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg");
    }

    /** Saves the photo again as a JPEG of the given quality, keeping its orientation. */
    static boolean compress(File src, File dst, int quality) {
        // Decodes the whole image at full size; a file that cannot be decoded gives null, and so
        // false.
        Bitmap bitmap = BitmapFactory.decodeFile(src.getAbsolutePath());
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled whether or not the write succeeded.
            bitmap.recycle();
        }
        try {
            // Bitmap.compress writes no EXIF data, so the orientation tag is copied from the
            // source; otherwise a rotated photo would show the wrong way up.
            String orientation = new ExifInterface(src.getAbsolutePath()).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(dst.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
        } catch (IOException e) {
            // A failure to copy the orientation is only logged; the re-encode still counts as a
            // success.
            e.printStackTrace();
        }
        return true;
    }
}
