/*
 * Worker job that deletes each item in RecycleActivity.unusedPhotos, the bin entries that
 * RecycleHandler marked as seven or more days old.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.image.PrivacyFiles;

class RecycleCleanupTask implements Runnable {
    final RecycleActivity recycleActivity;

    RecycleCleanupTask(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void run() {
        // A null or empty list means there is nothing to delete, and the job does nothing.
        if (this.recycleActivity.unusedPhotos != null && !this.recycleActivity.unusedPhotos.isEmpty()) {
            for (int i = 0; i < this.recycleActivity.unusedPhotos.size(); i++) {
                PrivacyFiles.deletePrivacyFile(this.recycleActivity.context, this.recycleActivity.unusedPhotos.get(i));
            }
        }
    }
}
