/*
 * For each selected folder record, passes every media item listed under folderPath to
 * CacheManager.eraseHiddenItem and then deletes that path with a single File.delete. Progress is
 * reported per selected folder against total, and hide mode is flagged afterwards when total is
 * non-zero.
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

public class ClearFolderContentsTask extends PhotoBin {
    private List<FileRecord> folders;
    private int total;
    private Context context;

    public ClearFolderContentsTask(Context context, String tag, List<FileRecord> folders, int total) {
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
            // Returning on cancel skips the isHideMode update that a completed run reaches.
            if (isCancelled())
                return;
            if (folder.selected) {
                List<MediaItem> items = PrivacyFiles.listMediaFiles(folder.folderPath);
                for (MediaItem item : items) {
                    CacheManager.eraseHiddenItem(context, item);
                }
                File file = new File(folder.folderPath);
                // File.delete removes only files or empty directories, and its result is not
                // checked here.
                if (file.exists())
                    file.delete();
                if (i == all - 1) {
                    // j counts selected folders only, so with total 4 the second selected folder
                    // reports 100*2/4 = 50.
                    publishProgress(100 * ++j / total, 0);
                } else {
                    publishProgress(100 * ++j / total, 0);
                }
            }
            i++;
        }

        // A total of 0 skips the flag, while any non-zero total sets it even if no folder was
        // selected.
        if (0 != total) {
            PrivacyConfig.isHideMode = true;
        }
    }
}
