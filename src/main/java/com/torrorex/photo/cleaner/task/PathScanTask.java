package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.os.Handler;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.ScanCacheUtil;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.util.List;

/**
 * Finds the photos that slimming can make smaller: JPEGs over 800 KB. Each photo looked at sends
 * message 2 (with the item when it is large; large ones start checked), then message 3.
 */
public class PathScanTask extends BaseActor {
    public static final long BIG_SIZE = 819200L;

    public static class ScanResult {
        public ScanItem item;
        public int current;
        public int total;

        ScanResult(ScanItem item, int current, int total) {
            this.item = item;
            this.current = current;
            this.total = total;
        }
    }

    public PathScanTask(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void work() {
        List<ScanItem> photos = PhotoScanTask.queryPhotos(context, ScanCacheUtil.isScanAll(context));
        for (int i = 0; i < photos.size() && !isStopped(); i++) {
            ScanItem item = photos.get(i);
            boolean big = item.fileSize > BIG_SIZE && SlimActor.isJpeg(item.path);
            item.checked = big;
            send(2, new ScanResult(big ? item : null, i + 1, photos.size()));
        }
        send(3, null);
    }
}
