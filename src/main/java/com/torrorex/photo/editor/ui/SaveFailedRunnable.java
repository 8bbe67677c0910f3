/*
 * Runs after a failed save: it closes the activity's tip dialogs, shows the save-failed toast and
 * clears the saving flag so the activity no longer counts as saving.
 */
package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.util.ToastUtil;

class SaveFailedRunnable implements Runnable {

    final BaseActivity activity;

    SaveFailedRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tipHelper.dismissAll();
        ToastUtil.show(activity.context, AppResources.StringResources.edit_picture_saved_failed);
        activity.saving = false;
    }
}
