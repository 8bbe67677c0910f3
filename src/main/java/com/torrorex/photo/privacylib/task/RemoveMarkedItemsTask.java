/*
 * Runs through the list, hands each checked item to PrivacyFiles.deletePrivacyFile and removes it,
 * publishing progress per removed item against total, then sets isHideMode.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Iterator;
import java.util.List;

/**
 * Drops every checked item from the caller's list after passing it to PrivacyFiles.deletePrivacyFile.
 * Unchecked items stay in the list.
 */
public class RemoveMarkedItemsTask extends PhotoBin {
    private List<MediaItem> items;
    private int total;
    private Context context;

    public RemoveMarkedItemsTask(Context context, String tag, List<MediaItem> items, int total) {
        super(tag);
        this.items = items;
        this.total = total;
        this.context = context;
    }

    @Override
    protected void doInBackground() {
        if (items == null || items.isEmpty())
            return;
        int all = items.size();
        int i = 0;
        int j = 0;
        for (Iterator<MediaItem> it = items.iterator(); it.hasNext(); ) {

            MediaItem item = it.next();
            // Cancel returns before the flag is set, and items handled so far stay removed.
            if (isCancelled())
                return;
            if (item.checked) {
                PrivacyFiles.deletePrivacyFile(context, item);
                // Removal happens whatever deletePrivacyFile did with the item.
                it.remove();
                if (i == all - 1) {
                    // With total 4, the four removals report 25, 50, 75 and 100.
                    publishProgress(100 * ++j / total, 0);
                } else {
                    publishProgress(100 * ++j / total, 0);
                }
            }
            i++;
        }

        // This is reached whenever the list was non-empty and the loop was not cancelled, even if
        // nothing was checked.
        PrivacyConfig.isHideMode = true;
    }
}
