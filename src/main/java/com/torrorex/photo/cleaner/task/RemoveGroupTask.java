/*
 * Marks every photo of one group as ignored under the key "SIMILAR_IGNORE_" plus its path, which
 * SimilarScanTask checks, so later scans skip them. It then takes the group out of the shared list
 * on the handler's thread and sends message 13.
 */
package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.os.Handler;

import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Ignores a group of similar photos: later scans skip them, and they leave the list (message 13).
 */
public class RemoveGroupTask extends BaseActor {
    private final List<ScanItem> items;
    private final int groupId;

    public RemoveGroupTask(Handler handler, Context context, List<ScanItem> items, int groupId) {
        super(handler, context);
        // The caller's own list is kept, not a copy, because the group is removed from it.
        this.items = items;
        this.groupId = groupId;
    }

    @Override
    protected void work() {
        final List<ScanItem> group = new ArrayList<>();
        // Iterates a snapshot of the list, so the removal posted below does not change it during
        // the loop.
        for (ScanItem item : new ArrayList<>(items)) {
            if (item.groupId == groupId) {
                // A Boolean value, so TransferCache also writes it to the preferences and the
                // ignore outlives the process.
                TransferCache.getInstance(context).put("SIMILAR_IGNORE_" + item.path, true);
                group.add(item);
            }
        }
        // The removal is posted to the handler rather than done here, so the shared list is
        // changed on the handler's thread, not the worker's; it is posted before message 13 is
        // sent.
        handler.post(new Runnable() {
            @Override
            public void run() {
                items.removeAll(group);
            }
        });
        send(13, Boolean.TRUE);
    }
}
