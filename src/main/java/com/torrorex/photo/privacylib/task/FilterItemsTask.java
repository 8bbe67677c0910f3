package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Iterator;
import java.util.List;

/**
 * Looks up every item under targetDir with MediaStoreUtils.moveMediaToDir, whether checked or not. Items
 * found are removed from the list; the rest count as failed.
 */
public class FilterItemsTask extends PhotoBin {
    private int total;
    private List<MediaItem> items;
    private String targetDir;
    private Context context;

    public FilterItemsTask(Context context, String tag, List<MediaItem> items, String targetDir) {
        super(tag);
        this.items = items;
        this.targetDir = targetDir;
        this.context = context;
    }

    @Override
    protected void doInBackground() {
        // A null or empty targetDir does nothing and reports no progress.
        if (targetDir == null || targetDir.isEmpty())
            return;
        // total comes from the list rather than the caller, so the last processed item gets the
        // final report with the failure count.
        total = items.size();
        if (total <= 0 || isCancelled())
            return;
        int i = 0;
        int failed = 0;
        for (Iterator<MediaItem> it = items.iterator(); it.hasNext(); ) {
            MediaItem item = it.next();
            if (isCancelled())
                break;
            if (MediaStoreUtils.moveMediaToDir(context, item, targetDir) != null) {
                it.remove();
            } else {
                ++failed;
            }
            ++i;
            if (i == total) {
                publishProgress(i * 100 / total, failed);
            } else {
                publishProgress(i * 100 / total, 0);
            }
        }
    }
}
