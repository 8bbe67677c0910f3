/*
 * Copies each checked item into targetDir through MediaStoreUtils.copyThumbToDir and unchecks
 * every attempted item. Progress goes out per checked item, and the failure count is attached only
 * to the step where the counter reaches total. Hide mode is flagged unless failures equal total.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.MediaStoreUtils;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Iterator;
import java.util.List;

/**
 * Exports each checked item under targetDir. Exported items are removed from the list.
 */
public class ExportItemsTask extends PhotoBin {

    private List<MediaItem> items;
    private String targetDir;
    private Context context;
    private int total;

    public ExportItemsTask(Context context, String tag, List<MediaItem> items, int total, String targetDir){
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
                if(MediaStoreUtils.copyThumbToDir(context, item, targetDir)){
                    it.remove();
                }else{
                    ++failed;
                }
                // Failed items remain in the list but are no longer selected.
                item.checked =false;
                if(i == total){
                    // Only when i equals total does the second argument carry failed, and earlier
                    // steps pass 0, so the count is sent only if at least total items were
                    // checked.
                    publishProgress(i * 100 / total, failed);
                }else{
                    publishProgress(i * 100 / total, 0);
                }
            }
        }

        // With total 2 and both copies failing, failed equals total and the flag is left as it
        // was, while a single success sets it.
        if(failed != total){
            PrivacyConfig.isHideMode = true;
        }
    }
}
