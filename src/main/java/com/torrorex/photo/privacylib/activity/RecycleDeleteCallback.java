package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.dialog.BaseDialog;
import com.torrorex.photo.privacylib.task.RemoveMarkedItemsTask;

/**
 * Cancels the bin task, then removes items from binPhotos with a RemoveMarkedItemsTask given the
 * selected count. The activity receives the task's callbacks.
 */
class RecycleDeleteCallback implements BaseDialog.OnCreatedListener {
    final RecycleActivity recycleActivity;

    RecycleDeleteCallback(RecycleActivity activity) {
        this.recycleActivity = activity;
    }

    @Override
    public void onCreated() {
        this.recycleActivity.cancelTask();
        this.recycleActivity.photoBin = new RemoveMarkedItemsTask(this.recycleActivity.context, "del_photo", this.recycleActivity.binPhotos, this.recycleActivity.selectedPhotos.size());
        this.recycleActivity.photoBin.setListener(this.recycleActivity);
        this.recycleActivity.photoBin.start();
    }
}
