/*
 * Visits each group once, in the order its first item appears in the list. For each group it
 * stamps every member with the group's date text and clears its keep flag. It then marks as kept
 * the member with the most pixels, taking the larger file on a tie. Only after all groups are done
 * does it overwrite duration with the group id, and then it sends message 9. It changes the shared
 * ScanItem objects in place; only the list itself is copied.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.TimeUtils;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Readies the similar photos for the detail screen: each group gets its header (id and the date of
 * its newest photo) and the photo of most pixels, then of most bytes, is kept; then message 9.
 */
public class GroupScanTask extends BaseActor {
    private final List<ScanItem> items;

    public GroupScanTask(Handler handler, Context context, List<ScanItem> items) {
        super(handler, context);
        this.items = new ArrayList<>(items);
    }

    @Override
    protected void work() {
        // Group ids already handled; later members of a handled group are skipped as starting
        // points.
        List<Integer> done = new ArrayList<>();
        for (ScanItem first : items) {
            if (done.contains(first.groupId)) {
                continue;
            }
            done.add(first.groupId);
            ScanItem best = null;
            long bestPixels = -1;
            // duration still holds the date taken from the media store query here, so the header
            // shows the date of the group's first listed item.
            String title = TimeUtils.formatDate(new Date(first.duration));
            for (ScanItem item : items) {
                if (item.groupId != first.groupId) {
                    continue;
                }
                item.keep = false;
                // thumbPath carries the group's header date text, not a file path.
                item.thumbPath = title;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // Decoding bounds only reads the image's size without loading its pixels.
                BitmapFactory.decodeFile(item.path, options);
                long pixels = (long) options.outWidth * options.outHeight;
                // A later member wins only with more pixels, or with equal pixels and more bytes:
                // 4000×3000 beats 3000×2000, and of two 4000×3000 photos the larger file is kept.
                if (pixels > bestPixels || pixels == bestPixels && item.fileSize > best.fileSize) {
                    best = item;
                    bestPixels = pixels;
                }
            }
            best.keep = true;
        }
        for (ScanItem item : items) {
            // Done after every group is handled, because the header text above is read from
            // duration as a date.
            item.duration = item.groupId;
        }
        send(9, null);
    }
}
