/*
 * Moves each checked item into targetDir through MediaStoreUtils.moveThumbToDir, removing moved
 * items from the caller's list and counting those whose move returned false. Progress goes out per
 * checked item as i*100/total, and only the step where i equals total carries the failure count.
 * Hide mode is flagged unless the failures equal total.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Iterator;
import java.util.List;

/**
 * Imports each checked item under targetDir. Imported items are removed from the list.
 */
public class ImportItemsTask extends PhotoBin{

    private List<MediaItem> items;
    private String targetDir;
    private Context context;
    private int total;

    public ImportItemsTask(Context context, String tag, List<MediaItem> items, int total, String targetDir){
        super(tag);
        this.items = items;
        this.targetDir = targetDir;
        this.context = context;
        this.total = total;
    }

    @Override
    protected void doInBackground() {
        if(targetDir == null || targetDir.isEmpty())
            return;
        // A cancel before the loop returns without touching the flag, while a cancel inside the
        // loop breaks and still reaches the check at the end.
        if(isCancelled())
            return;

        int i = 0;
        int failed = 0;
        for(Iterator<MediaItem> it = items.iterator(); it.hasNext(); ){
            MediaItem item = it.next();
            if(isCancelled())
                break;

            if(item.checked){
                ++i;
                if(MediaStoreUtils.moveThumbToDir(context, item, targetDir)){
                    it.remove();
                }else{
                    ++failed;
                }
                // Unchecked whatever moveThumbToDir returns, so failures remain listed but unselected.
                item.checked =false;
                if(i == total){
                    // With total 4 and one failed move, this final step sends 100 with failed 1.
                    publishProgress(i * 100 / total, failed);
                }else{
                    publishProgress(i * 100 / total, 0);
                }
            }
        }

        // The comparison is with total, not with i, so if fewer than total items were checked,
        // even a run where every move failed still sets the flag.
        if(failed != total){
            PrivacyConfig.isHideMode = true;
        }
    }
}
