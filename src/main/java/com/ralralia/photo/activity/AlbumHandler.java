/*
 * Builds the album folder list once LoadAlbumsThread has filled activity.folders and sent message
 * 13, then picks a starting folder. It runs on the thread of the looper this handler was created
 * with.
 */
package com.ralralia.photo.activity;

import android.os.Handler;
import android.os.Message;

import com.torrorex.photo.privacylib.adapter.FolderSelectAdapter;

class AlbumHandler extends Handler {

    final OtherSoftActivity activity;

    AlbumHandler(OtherSoftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 13) {
            // With no albums there is nothing to list or select, so the handler returns before
            // creating an adapter.
            if (activity.folders == null || activity.folders.isEmpty()) {
                return;
            }
            activity.catalogAdapter = new FolderSelectAdapter(activity.mContext, activity.folders, 4);
            activity.foldList.setAdapter(activity.catalogAdapter);
            activity.catalogAdapter.notifyDataSetChanged();
            // The +1 matches LoadPhotosTask, where position 0 means all pictures and position n
            // reads folders.get(n - 1). For example, a Screenshots album at list index 2 is
            // selected as 3.
            for (int i = 0; i < activity.folders.size(); ++i) {
                if ("Screenshots".equals(activity.folders.get(i).extension)) {
                    activity.selectFolder(i + 1);
                    return;
                }
            }
            // If no album is named Screenshots, the first folder in the list is chosen.
            activity.selectFolder(1);
        } else if (msg.what == 14) {
        }
    }

}
