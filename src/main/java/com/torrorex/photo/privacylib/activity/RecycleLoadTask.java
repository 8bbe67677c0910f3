/*
 * Worker job that reads the bin. Message 31 first resets the grid; then pendingPhotos is filled
 * from PrivacyFiles.listRecycleItems, and only after that does message 33 let the handler process
 * it.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

class RecycleLoadTask implements Runnable {
    final RecycleActivity recycleActivity;

    RecycleLoadTask(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void run() {
        this.recycleActivity.uiHandler.sendEmptyMessage(31);
        this.recycleActivity.pendingPhotos = PrivacyFiles.listRecycleItems();
        this.recycleActivity.uiHandler.sendEmptyMessage(33);
    }
}
