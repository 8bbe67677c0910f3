/*
 * Runs on a BaseActor thread over up to four lists of scan items, taking the checked items of each
 * list in turn. Each item is flagged in TransferCache under USELESS_IGNORE_ plus its path, the
 * same key UselessScanTask reads to skip a photo, and its removal from the list is posted to the
 * handler. UselessDeleteTask keeps the lists, checked and remove and replaces only work.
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
 * Ignores the checked useless photos of the lists: later scans skip them and they leave the lists
 * (on the screen's thread). Sends its progress (message 12) and the end (message 17). Its Progress
 * is what deleting reports.
 */
public class UselessMoveTask extends BaseActor {
    final List<List<ScanItem>> lists = new ArrayList<>();
    final int count;

    public static class Progress {
        public int deletedCount;
        public int current;
        public int total;

        Progress(int deletedCount, int current, int total) {
            this.deletedCount = deletedCount;
            this.current = current;
            this.total = total;
        }
    }

    @SuppressWarnings("unchecked")
    public UselessMoveTask(Handler handler, Context context, List first, List second, List third, List fourth, int count) {
        super(handler, context);
        // Null lists are skipped, so lists holds the given ones in order and may hold fewer than
        // four.
        for (List list : new List[]{first, second, third, fourth}) {
            if (list != null) {
                lists.add((List<ScanItem>) list);
            }
        }
        this.count = count;
    }

    @Override
    protected void work() {
        int current = 0;
        for (List<ScanItem> list : lists) {
            for (ScanItem item : checked(list)) {
                if (isStopped()) {
                    return;
                }
                TransferCache.getInstance(context).put("USELESS_IGNORE_" + item.path, true);
                remove(list, item);
                current++;
                // The total never drops below current: with count 5, the sixth item reports 6 of 6
                // rather than 6 of 5.
                send(12, new UselessIgnoreTask.Progress(current, Math.max(count, current)));
            }
        }
        send(17, null);
    }

    static List<ScanItem> checked(List<ScanItem> list) {
        List<ScanItem> checked = new ArrayList<>();
        // The checked items are gathered into a separate list, so the caller's loop runs over this
        // list while the live list shrinks.
        for (ScanItem item : new ArrayList<>(list)) {
            if (item.checked) {
                checked.add(item);
            }
        }
        return checked;
    }

    void remove(final List<ScanItem> list, final ScanItem item) {
        // The removal runs later on the handler's thread, so the live list is changed there rather
        // than on the job's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                list.remove(item);
            }
        });
    }
}
