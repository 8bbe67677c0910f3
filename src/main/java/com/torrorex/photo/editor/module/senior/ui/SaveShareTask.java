/*
 * Finishes a save on the UI thread. It tells the shared senior editor to upload everything and
 * marks it unchanged, confirms with a toast, and opens ShareActivity with the saved image's URL.
 * It then clears the activity's saving flag and dismisses its dialogs.
 */
package com.torrorex.photo.editor.module.senior.ui;

import android.content.Intent;

import com.torrorex.photo.editor.AppResources;
import com.torrorex.photo.editor.module.senior.engine.SeniorEditor;
import com.torrorex.photo.editor.ui.ShareActivity;
import com.torrorex.photo.editor.util.ToastUtil;

class SaveShareTask implements Runnable {
    final SeniorActivity activity;
    final String shareUrl;

    SaveShareTask(SeniorActivity activity,String url) {
        this.activity = activity;
        shareUrl = url;
    }

    @Override
    public void run() {
        SeniorEditor.getSeniorInstance().uploadAll(activity.context);
        SeniorEditor.getSeniorInstance().setChanged(false);
        ToastUtil.show(activity.context, activity.getString(AppResources.StringResources.edit_picture_saved));
        Intent intent = new Intent(activity.context, ShareActivity.class);
        intent.putExtra(ShareActivity.EXTRA_URL_SHARE_IMAGE, shareUrl);
        activity.startActivity(intent);
        // The flag and the loading dialog are cleared only after the share screen has been
        // started.
        activity.saving = false;
        activity.loadingHelper.dismissAll();
    }
}
