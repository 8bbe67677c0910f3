/*
 * Works through a copy of the item list. It deletes each photo that is selected, not yet deleted,
 * and in the requested group. After each attempt it sends the deleted and attempted counts.
 * Stopping ends the loop early, but message 11 is still sent.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.os.Handler;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.FileNaming;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the selected similar photos of one group, or of all groups when groupId is -1. Sends its
 * progress (message 10) and the end (message 11); deleted photos are marked, not removed.
 */
public class DeleteSimilarTask extends BaseActor {
    private final List<ScanItem> items;
    private final int count;
    private final int groupId;

    /**
     * Progress payload of message 10: the deletions that succeeded, the photos attempted so far,
     * and the total to show.
     */
    public static class DeleteProgress {
        public int deletedCount;
        public int current;
        public int total;

        DeleteProgress(int deletedCount, int current, int total) {
            this.deletedCount = deletedCount;
            this.current = current;
            this.total = total;
        }
    }

    public DeleteSimilarTask(Handler handler, Context context, List<ScanItem> items, int count, int groupId) {
        super(handler, context);
        // Copying the list lets the caller change its own list while this runs; the ScanItem
        // objects themselves are still shared.
        this.items = new ArrayList<>(items);
        this.count = count;
        this.groupId = groupId;
    }

    @Override
    protected void work() {
        int current = 0;
        int deleted = 0;
        for (ScanItem item : items) {
            if (isStopped()) {
                break;
            }
            // When groupId is -1 the group test is skipped, so every selected, undeleted photo
            // qualifies.
            if (!item.selected || item.deleted || groupId != -1 && item.groupId != groupId) {
                continue;
            }
            // current counts attempts, deleted counts only those that FileNaming.delete reports as
            // done, so a failed delete raises current alone.
            current++;
            if (FileNaming.delete(context, item)) {
                deleted++;
            }
            // The total is never below current: with count 3, the fourth attempt reports a total
            // of 4, so the progress never runs past its end.
            send(10, new DeleteProgress(deleted, current, Math.max(count, current)));
        }
        handler.sendEmptyMessage(11);
    }
}
