/*
 * When the delete dialog is created, this replaces the activity's current task with a
 * folder-contents delete and starts it. The delete covers the folder list and the count of
 * selected folders.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.dialog.BaseDialog;
import com.torrorex.photo.privacylib.task.DeleteFolderContentsTask;

class DeleteConfirmListener implements BaseDialog.OnCreatedListener {

    final PrivacyDeleteRequest owner;

    DeleteConfirmListener(PrivacyDeleteRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onCreated() {
        // Cancelling first keeps only one task in currentTask.
        owner.activity.cancelCurrentTask();
        owner.activity.currentTask = new DeleteFolderContentsTask(owner.activity.context, "del_folder_photo", owner.activity.folderList, owner.activity.selectedFolders.size());
        owner.activity.currentTask.setListener(owner.activity);
        owner.activity.currentTask.start();
    }
}
