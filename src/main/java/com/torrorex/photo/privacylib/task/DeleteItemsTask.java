/*
 * Goes through the list in order, reporting progress per checked item against total, and flags
 * hide mode at the end for a non-zero total.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.cache.CacheManager;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

/**
 * Hands each checked item to CacheManager: eraseFakeItem when permanent is set, eraseHiddenItem otherwise.
 * The list itself is not changed.
 */
public class DeleteItemsTask extends PhotoBin {
    private List<MediaItem> items;
    private int total;
    private boolean permanent;
    private Context context;

    public DeleteItemsTask(Context context, String tag, List<MediaItem> items, int total, boolean permanent) {
        super(tag);
        this.items = items;
        this.total = total;
        this.permanent = permanent;
        this.context = context;
    }

    @Override
    protected void doInBackground() {
        if (items == null || items.isEmpty())
            return;
        int all = items.size();
        int i = 0;
        int j = 0;
        for (MediaItem item : items) {
            // Cancel returns at once, so the flag update at the end does not happen.
            if (isCancelled())
                return;
            // checked is never cleared here, so the caller still sees handled items as selected.
            if (item.checked) {
                if (permanent) {
                    CacheManager.eraseFakeItem(context, item);
                } else {
                    CacheManager.eraseHiddenItem(context, item);
                }
                if (i == all - 1) {
                    // j numbers checked items, so with total 3 integer division gives 33, 66 and
                    // 100.
                    publishProgress(100 * ++j / total, 0);
                } else {
                    publishProgress(100 * ++j / total, 0);
                }
            }
            i++;
        }
        // A non-zero total sets the flag even when no item was checked.
        if (0 != total) {
            PrivacyConfig.isHideMode = true;
        }
    }
}
