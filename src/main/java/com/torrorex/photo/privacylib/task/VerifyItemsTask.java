/*
 * Moves each checked item whose file exists into the fake store through PrivacyFiles.moveToFake,
 * removing successes from the caller's list and both unchecking and counting failures. Progress is
 * published per checked item against total, with the failure count sent on the step where i equals
 * total. isHideMode is set unless failures equal total.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class VerifyItemsTask extends PhotoBin {

    private List<MediaItem> items;
    private int total;
    private Context context;

    public VerifyItemsTask(Context context, String tag, List<MediaItem> items, int total){
        super(tag);
        this.items = items;
        this.total = total;
        this.context = context;
    }

    @Override
    protected void doInBackground() {

        if(items == null || items.isEmpty())
            return;

        int i = 0;
        int failed = 0;
        for(Iterator<MediaItem> it = items.iterator(); it.hasNext(); ){
            MediaItem item = it.next();
            if(isCancelled())
                break;
            if(item.checked){
                ++i;
                // An item with a null path stays checked and is not counted as failed, though it
                // still advances i.
                if(item != null && item.path != null){
                    if(new File(item.path).exists()){
                        if(PrivacyFiles.moveToFake(context, item)){
                            it.remove();
                        }else{
                            item.checked = false;
                            ++failed;
                        }
                    }else{
                        // A missing file is unchecked but not counted in failed.
                        item.checked = false;
                    }
                }
                if(i == total){
                    // With total 3 and one failed move, the last step sends 100 and 1.
                    publishProgress(i * 100 / total, failed);
                }else{
                    publishProgress(i * 100 / total, 0);
                }
            }
        }
        if(failed != total){
            PrivacyConfig.isHideMode = true;
        }
    }
}
