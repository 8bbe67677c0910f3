/*
 * Restores each checked media item from the recycle area through PrivacyFiles.restoreFromRecycle,
 * unchecks it and removes it from the caller's own list. Progress is reported per restored item
 * against the caller-supplied total, and PrivacyConfig.isHideMode is set once the loop ends.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArchiveItemsTask extends PhotoBin {

    private Context context;
    private List<MediaItem> items;
    private int total;
    /**
     * Only context, items and total are stored.
     */
    public ArchiveItemsTask(Context context, String tag, int total, List<MediaItem> items, List<MediaItem> savedList, int failed){
        super(tag);
        this.items = items;
        this.total = total;
        this.context = context;
    }

    public ArchiveItemsTask(Context context, String tag, List<MediaItem> items, int total){
        super(tag);
        this.items = items;
        this.total = total;
        this.context = context;
    }

    @Override
    protected void doInBackground() {
        if(items == null || items.isEmpty())
            return;
        List<MediaItem> archived = new ArrayList<>();
        int i = 0;
        for(Iterator<MediaItem> it = items.iterator(); it.hasNext(); ){
            MediaItem item = it.next();
            // Cancelling only breaks the loop, so items already restored stay removed and the
            // hide-mode flag below is still set.
            if(isCancelled())
                break;
            if(item.checked){
                ++i;
                PrivacyFiles.restoreFromRecycle(context, item);
                item.checked = false;
                archived.add(item);
                it.remove();
                // i counts checked items handled so far, so with total 3 the steps report 33, 66
                // and 100; total must be positive once any item is checked, because it is the
                // divisor.
                publishProgress(i * 100 / total);
            }
        }
        PrivacyConfig.isHideMode = true;
    }
}
