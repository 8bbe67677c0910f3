/*
 * Runnable for a failed save. It dismisses the activity's tips, shows the save-failed toast
 * through the activity's context, and sets the saving flag back to false.
 */
package com.torrorex.photo.editor.ui;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.util.ToastUtil;

class SaveFailedTask implements Runnable {
    final BaseActivity activity;

    SaveFailedTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.tipHelper.dismissAll();
        ToastUtil.showToast(this.activity.context, AppResources.StringResources.edit_picture_saved_failed);
        this.activity.saving = false;
    }
}
