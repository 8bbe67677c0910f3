/*
 * Click handler for one FolderListAdapter row; it reports the row's position and record to the
 * adapter's folder listener.
 */
package com.torrorex.photo.privacylib.adapter;

import android.view.View;

import com.torrorex.photo.privacylib.model.FileRecord;

class FolderClickListener implements View.OnClickListener{
    final FolderListAdapter adapter;
    final int position;
    final FileRecord folder;
    /**
     * Position and folder are fixed when bindFolder creates the listener; the adapter's listener
     * is read at click time, and if it is null the click does nothing.
     */
    FolderClickListener(FolderListAdapter adapter,int position,FileRecord folder){
        this.adapter = adapter;
        this.position = position;
        this.folder=folder;
    }
    @Override
    public void onClick(View view) {
        if (adapter.folderListener != null) {
            adapter.folderListener.onFolderClick(position, folder);
        }
    }
}
