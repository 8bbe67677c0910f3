/*
 * Walks the folder records and, for each selected one, hands every media item listed under
 * folderPath to CacheManager.eraseHiddenItem before removing the folder on disk. When the plain
 * delete fails and the folder is still there, its direct children are deleted and the delete is
 * tried once more. Progress is reported per selected folder against total, and isHideMode is set
 * at the end for a non-zero total.
 */
package com.torrorex.photo.privacylib.task;

import android.content.Context;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.cache.CacheManager;
import com.torrorex.photo.privacylib.image.PrivacyFiles;
import com.torrorex.photo.privacylib.model.FileRecord;
import com.torrorex.photo.privacylib.model.MediaItem;

import java.io.File;
import java.util.List;

/**
 * For each selected folder, archives its media items through CacheManager and then deletes the
 * folder at folderPath.
 */
public class DeleteFolderContentsTask extends PhotoBin {
    private List<FileRecord> folders;
    private int total;
    private Context context;

    public DeleteFolderContentsTask(Context context, String tag, List<FileRecord> folders, int total) {
        super(tag);
        this.folders = folders;
        this.total = total;
        this.context = context;
    }

    @Override
    protected void doInBackground() {
        if (folders == null || folders.isEmpty())
            return;
        int all = folders.size();
        int i = 0;
        int j = 0;
        for (FileRecord folder : folders) {
            // Returning on cancel skips the isHideMode update at the end.
            if (isCancelled())
                return;
            if (folder.selected) {
                List<MediaItem> items = PrivacyFiles.listMediaFiles(folder.folderPath);
                // A null or empty listing is tolerated, and the folder removal below still runs.
                if (items != null && !items.isEmpty()) {
                    for (MediaItem item : items) {
                        CacheManager.eraseHiddenItem(context, item);
                    }
                }
                File file = new File(folder.folderPath);
                if (file.exists()) {
                    // File.delete fails on a non-empty directory, so this branch clears the
                    // contents first; the exists check keeps a folder that vanished anyway from
                    // being listed.
                    if(!file.delete() && file.exists()){
                        File[] files = file.listFiles();
                        if(files != null && files.length > 0){
                            for(File child : files){
                                // Only one level is cleared, so a child directory with entries of
                                // its own stays, and then the final folder delete fails too.
                                child.delete();
                            }
                            file.delete();
                        }
                    }
                }
                if (i == all - 1) {
                    // With total 2, the two selected folders report 50 and then 100.
                    publishProgress(100 * ++j / total, 0);
                } else {
                    publishProgress(100 * ++j / total, 0);
                }
            }
            i++;
        }

        if (0 != total) {
            PrivacyConfig.isHideMode = true;
        }
    }
}
