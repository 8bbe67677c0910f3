package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.os.Handler;

import com.ralralia.similar.ImageHashManager;
import com.torrorex.photo.cleaner.cache.TransferCache;
import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.ScanCacheUtil;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds look-alike photos by their perceptual hashes. Each photo hashed sends its count (message 2
 * with no item); then each photo of a similar group is sent (message 2 with the item, its groupId
 * set), and the end (message 3, true).
 */
public class SimilarScanTask extends BaseActor {
    /** Hashes at most this many bits apart are of similar photos. */
    static final int MAX_DISTANCE = 10;

    public static class ScanResult {
        public int similarCount;
        public ScanItem item;
        public int scannedCount;
        public int totalCount;

        ScanResult(int similarCount, ScanItem item, int scannedCount, int totalCount) {
            this.similarCount = similarCount;
            this.item = item;
            this.scannedCount = scannedCount;
            this.totalCount = totalCount;
        }
    }

    public SimilarScanTask(Handler handler, Context context) {
        super(handler, context);
    }

    @Override
    protected void work() {
        List<ScanItem> photos = new ArrayList<>();
        for (ScanItem item : PhotoScanTask.queryPhotos(context, ScanCacheUtil.isScanAll(context))) {
            if (!TransferCache.getInstance(context).getFlag("SIMILAR_IGNORE_" + item.path)) {
                photos.add(item);
            }
        }
        ImageHashManager hashes = ImageHashManager.getInstance(context);
        List<ScanItem> hashed = new ArrayList<>();
        List<Long> codes = new ArrayList<>();
        for (int i = 0; i < photos.size() && !isStopped(); i++) {
            ScanItem item = photos.get(i);
            // The media store's small thumbnail when it gives one, else the file itself.
            long hash = hashes.getCachedHash(context, context.getContentResolver(), item.code, item.path);
            if (hash == 0) {
                hash = hashes.getCachedHash(context, context.getContentResolver(), 0, item.path);
            }
            if (hash != 0) {
                hashed.add(item);
                codes.add(hash);
            }
            send(2, new ScanResult(0, null, i + 1, photos.size()));
        }
        if (isStopped()) {
            return;
        }
        long[] list = new long[codes.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = codes.get(i);
        }
        int[] groups = new int[list.length];
        int groupCount = hashes.hammingDistance(list, groups, MAX_DISTANCE);
        int similar = 0;
        for (int group = 1; group <= groupCount; group++) {
            for (int i = 0; i < groups.length; i++) {
                if (groups[i] == group) {
                    ScanItem item = hashed.get(i);
                    item.groupId = group;
                    send(2, new ScanResult(++similar, item, photos.size(), photos.size()));
                }
            }
        }
        send(3, Boolean.TRUE);
    }
}
