package com.torrorex.photo.cleaner.task;

import android.content.Context;
import android.os.Handler;

import com.torrorex.photo.cleaner.model.ScanItem;
import com.torrorex.photo.cleaner.util.FileNaming;
import com.torrorex.photo.cleaner.work.actor.BaseActor;

import java.io.File;

/**
 * The slimming help's sample: slims a copy of one photo into the cache and sends its size and
 * path (message 5; the path is empty when the photo could not be slimmed).
 */
public class ScanTask extends BaseActor {
    private final ScanItem item;

    public static class TaskResult {
        public long size;
        public String path;

        TaskResult(long size, String path) {
            this.size = size;
            this.path = path;
        }
    }

    public ScanTask(Handler handler, Context context, ScanItem item) {
        super(handler, context);
        this.item = item;
    }

    @Override
    protected void work() {
        File dir = FileNaming.getImageCacheDir(context);
        dir.mkdirs();
        File sample = new File(dir, "slim_sample.jpg");
        if (SlimActor.compress(new File(item.path), sample, SlimActor.STANDARD_QUALITY)) {
            send(5, new TaskResult(sample.length(), sample.getAbsolutePath()));
        } else {
            send(5, new TaskResult(item.fileSize, ""));
        }
    }

    public void cancel() {
        stop();
    }
}
