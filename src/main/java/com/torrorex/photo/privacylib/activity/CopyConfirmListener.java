/*
 * Once the confirm dialog is created, this starts a copy export of the activity's photo list to
 * the given path and makes it the activity's current task.
 */
package com.torrorex.photo.privacylib.activity;

import com.torrorex.photo.privacylib.PrivacyConfig;
import com.torrorex.photo.privacylib.dialog.BaseDialog;
import com.torrorex.photo.privacylib.task.ExportItemsTask;

class CopyConfirmListener implements BaseDialog.OnCreatedListener {

    final PrivacyActivity activity;
    final String path;

    CopyConfirmListener(PrivacyActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void onCreated() {
        // The running task is cancelled first because currentTask holds only one task, and the new
        // one would replace it while it still ran.
        activity.cancelCurrentTask();
        activity.currentTask = new ExportItemsTask(activity.context, PrivacyConfig.COPY_PHOTO_TYPE, activity.photoList, activity.selectedPhotos.size(), path);
        // The activity is registered as listener before start, so it is in place before the task
        // runs.
        activity.currentTask.setListener(activity);
        activity.currentTask.start();
    }
}
