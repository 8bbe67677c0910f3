/*
 * Deletes the thumbnail file of each checked item through FileUtil.deleteMediaFile and removes
 * that item from the caller's list. Progress is published per deleted item against the supplied
 * total, and no PrivacyConfig flag is changed.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.image.FileUtil;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.Iterator;
import java.util.List;

public class DeleteFileTask extends PhotoBin {
    private List<MediaItem> items;
    private int total;
    private Context context;

    public DeleteFileTask(Context context, String tag, List<MediaItem> items, int total){
        super(tag);
        this.items = items;
        this.total = total;
        this.context = context;
    }

    @Override
    protected void doInBackground() {

        if(items == null || items.isEmpty())
            return;

        System.currentTimeMillis();

        int all = items.size();
        int i = 0;
        int j = 0;

        for(Iterator<MediaItem> it = items.iterator(); it.hasNext(); ){
            MediaItem item = it.next();
            // Breaking on cancel keeps earlier deletions, and their items are already gone from
            // the list.
            if(isCancelled())
                break;
            if(item.checked){
                FileUtil.deleteMediaFile(context, item.thumbPath);
                it.remove();
                if( i == all - 1){
                    // j counts checked items only, so with total 5 the first deletion reports 20.
                    publishProgress(100 * ++j / total, 0);
                }else{
                    publishProgress(100 * ++j / total, 0);
                }
            }
            i++;
        }
    }

}
