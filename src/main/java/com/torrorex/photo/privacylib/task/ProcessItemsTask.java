/*
 * Moves checked items that exist on disk either to targetDir through PrivacyFiles.movePhotoToDir
 * or into the privacy store through movePhotoToPrivacy, removing each success from the caller's
 * list when removeOnSuccess holds. Four constructors lead into two field-setting ones, and
 * removeOnSuccess is true unless passed explicitly. Failed moves and missing files are both
 * unchecked, but only failed moves count toward failed. Progress is sent per checked item, and
 * isHideMode is set unless failures equal total.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Moves checked items whose file exists into targetDir when it is set, otherwise into the
 * privacy store.
 */
public class ProcessItemsTask extends PhotoBin {

    private List<MediaItem> items;
    private int total;
    /**
     * When false, moved items stay in the list and also stay checked.
     */
    private boolean removeOnSuccess;
    private Context context;
    /**
     * A null value makes the privacy store the destination.
     */
    private String targetDir;
    public ProcessItemsTask(Context context, String tag, List<MediaItem> items, int total, String targetDir){
        // Delegates with removeOnSuccess set to true.
        this(context, tag, items, total, true, targetDir);
    }

    /**
     * targetDir stays null here, so movePhotoToPrivacy is used.
     */
    public ProcessItemsTask(Context context, String tag, List<MediaItem> items, int total){
        this(context, tag, items, total, true);
    }

    /**
     * targetDir is left null by this constructor.
     */
    public ProcessItemsTask(Context context, String tag, List<MediaItem> items, int total, boolean removeOnSuccess){
        super(tag);
        this.items = items;
        this.total = total;
        this.removeOnSuccess = removeOnSuccess;
        this.context = context;

    }

    public ProcessItemsTask(Context context, String tag, List<MediaItem> items, int total, boolean removeOnSuccess, String targetDir){
        super(tag);
        this.items = items;
        this.total = total;
        this.removeOnSuccess = removeOnSuccess;
        this.context = context;
        this.targetDir = targetDir;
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
                // An item with a null path is left checked and is neither moved nor counted as
                // failed, yet it still advances i and the progress below.
                if(item != null && item.path != null){
                    if(new File(item.path).exists()){
                        // Any non-null targetDir selects movePhotoToDir, an empty one included.
                        if(targetDir != null){
                            if(PrivacyFiles.movePhotoToDir(context, item, targetDir)){
                                if(removeOnSuccess)
                                    it.remove();
                            }else{
                                item.checked = false;
                                ++failed;
                            }
                        }else{
                            if(PrivacyFiles.movePhotoToPrivacy(context, item)){
                                if(removeOnSuccess)
                                    it.remove();
                            }else{
                                item.checked = false;
                                ++failed;
                            }
                        }
                    }else{
                        // A missing file is unchecked but not added to failed, so it cannot stop
                        // isHideMode from being set.
                        item.checked = false;
                    }
                }
                if(i == total){
                    // With total 2 and the second move failing, the steps send 50 and then 100
                    // with failed 1.
                    publishProgress(i * 100 / total, failed);
                }else{
                    publishProgress(i * 100 / total, 0);
                }
            }
        }
        // If every checked item had a missing file, failed stays 0 and the flag is still set.
        if(failed != total){
            PrivacyConfig.isHideMode = true;
        }
    }
}
