/*
 * Restores each checked item, from the fake store through PrivacyFiles.restoreFromFake when
 * permanent is set and otherwise through restoreFromPrivacy, then unchecks it while leaving it in
 * the list. Progress is reported per checked item against total.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.util.List;

public class TransferItemsTask extends PhotoBin{

    private List<MediaItem> items;
    private int total;
    private boolean permanent;
    private Context context;

    public TransferItemsTask(Context context, String tag, List<MediaItem> items, int total, boolean permanent){
        super(tag);
        this.items = items;
        this.total = total;
        this.permanent = permanent;
        this.context = context;
    }

    @Override
    protected void doInBackground() {

        if(items == null || items.isEmpty())
            return;

        int i = 0;
        for(MediaItem item : items){
            // Breaking on cancel still reaches the flag update after the loop.
            if(isCancelled())
                break;
            if(item.checked){
                ++i;
                if(permanent){
                    PrivacyFiles.restoreFromFake(context, item);
                }else{
                    PrivacyFiles.restoreFromPrivacy(context, item);
                }
                item.checked = false;
                if(i == total){
                    // Both branches send 0 as the second value, and with total 5 the third item
                    // reports 60.
                    publishProgress(i * 100 / total, 0);
                }else{
                    publishProgress(i * 100 / total, 0);
                }
            }
        }

        // A non-zero total sets the flag even if no item was checked.
        if(0 != total){
            PrivacyConfig.isHideMode = true;
        }
    }
}
