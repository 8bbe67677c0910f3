/*
 * When the move dialog is created, it replaces the activity's current task with an ImportItemsTask
 * that moves photoList items to targetPath, and the task reports back to the activity.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.dialog.BaseDialog;
import com.torrorex.photo.privacylib.task.ImportItemsTask;

class PrivacyMoveCallback implements BaseDialog.OnCreatedListener {
    final PrivacyActivity privacyActivity;
    final String targetPath;

    PrivacyMoveCallback(PrivacyActivity activity, String targetPath) {
        this.privacyActivity = activity;
        this.targetPath = targetPath;
    }

    @Override
    public void onCreated() {
        // Runs while currentTask still refers to the old task, because the next line overwrites
        // that reference.
        this.privacyActivity.cancelCurrentTask();
        // The task receives the whole photoList together with only the number of selected photos.
        this.privacyActivity.currentTask = new ImportItemsTask(this.privacyActivity.context, "move_photo", this.privacyActivity.photoList, this.privacyActivity.selectedPhotos.size(), this.targetPath);
        this.privacyActivity.currentTask.setListener(this.privacyActivity);
        this.privacyActivity.currentTask.start();
    }
}
